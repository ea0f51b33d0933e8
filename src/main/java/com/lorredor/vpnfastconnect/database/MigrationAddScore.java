package com.lorredor.vpnfastconnect.database;

final class MigrationAddScore extends b.r.a.a_2 {

    @Override
    public void a(b.s.a.b_2 database) {
        // Adds Score as a nullable TEXT column, matching the expected schema. Existing rows get
        // null.
        database.b("ALTER TABLE VPNObject  ADD COLUMN Score TEXT");
    }

    MigrationAddScore(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}

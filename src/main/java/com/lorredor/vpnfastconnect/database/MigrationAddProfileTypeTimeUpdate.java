package com.lorredor.vpnfastconnect.database;

final class MigrationAddProfileTypeTimeUpdate extends b.r.a.a_2 {

    @Override
    public void a(b.s.a.b_2 database) {
        // The NOT NULL columns need defaults here, because ALTER TABLE cannot add a NOT NULL
        // column to existing rows without one.
        database.b("ALTER TABLE VPNObject  ADD column profile TEXT");
        database.b("ALTER TABLE VPNObject  Add column type INTEGER not null default 0");
        database.b("ALTER TABLE VPNObject  ADD COLUMN timeUpdate INTEGER not null default 0");
    }

    MigrationAddProfileTypeTimeUpdate(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}

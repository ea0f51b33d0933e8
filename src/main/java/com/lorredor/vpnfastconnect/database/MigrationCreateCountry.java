package com.lorredor.vpnfastconnect.database;

final class MigrationCreateCountry extends b.r.a.a_2 {

    @Override
    public void a(b.s.a.b_2 database) {
        // Existing code for the NOT NULL score column defaults to 1, while fresh installs declare
        // it with no default.
        database.b("CREATE TABLE Country  (name TEXT not null,  code TEXT not null,  score INTEGER not null default 1,  PRIMARY KEY (code))");
    }

    MigrationCreateCountry(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}

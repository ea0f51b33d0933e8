package com.lorredor.vpnfastconnect.database;

import b.r.i_2;

import com.lorredor.vpnfastconnect.database.dao.VpnDao;
import com.lorredor.vpnfastconnect.database.dao.VpnDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile VpnDao vpnDao;

    @Override
    protected b.r.e_2 c() {
        // These table names must match the entities created by AppDatabaseCallback.
        return new b.r.e_2(this, "VPNObject", "CountryTimeUpdate", "AppPackage", "Country");
    }

    @Override
    protected b.s.a.c_2 a(b.r.a_2 configuration) {
        // The version and identity hash must match the value written into room_master_table. If
        // they do not match, the open fails or migrations run.
        i_2 _openCallback = new i_2(configuration, new AppDatabaseCallback(this, 5), "372f972d36037c7a99f34080c12b93c5", "17acc7988fe7c122f19b9464847a4c9e");
        b.s.a.c_2.b_2.a_2 _builder = b.s.a.c_2.b_2.a(configuration.b);
        _builder.a(configuration.c);
        _builder.a(_openCallback);
        return configuration.a.a(_builder.a());
    }

    @Override
    public VpnDao getVpnDao() {
        VpnDao vpnDao;
        // Double-checked locking on a volatile field creates at most one DAO, even with concurrent
        // callers.
        if (this.vpnDao != null) {
            return this.vpnDao;
        }
        synchronized (this) {
            if (this.vpnDao == null) {
                this.vpnDao = new VpnDao_Impl(this);
            }
            vpnDao = this.vpnDao;
        }
        return vpnDao;
    }
}

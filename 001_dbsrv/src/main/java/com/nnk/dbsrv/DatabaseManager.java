package com.nnk.dbsrv;

import com.nnk.dbsrv.bean.DBSrvSet;
import com.nnk.dbsrv.task.DBSrvCheckTask;

import java.util.Timer;

import nnk.msgsrv.server.AppBean;
import nnk.msgsrv.server.MsgSrvLongConnector;
import nnk.msgsrv.server.conf.ConfBean;

public class DatabaseManager {
    private MsgSrvLongConnector mslConnector;
    private DBSrvSet dbSrvSet;
    private ConnectionManager connectionManager;

    public DatabaseManager(String dbsrvSetFilePath) {
        init(dbsrvSetFilePath);
    }

    private void init(String dbsrvSetFilePath) {
        this.dbSrvSet = new DBSrvSet(dbsrvSetFilePath);
        try {
            Class.forName(dbSrvSet.getDriverName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }

        if (dbSrvSet.isDbsrv()) {
            // 使用中心数据库
            ConfBean conf = getConfBean();
            this.mslConnector = new MsgSrvLongConnector(conf);
            this.mslConnector.start();
            if (this.mslConnector.getConnector().getMyAppName() == null) {
                throw new RuntimeException("无法启动与dbsrv通信的主连接");
            }
            new Timer("DBSrvCheckTask", true).schedule(new DBSrvCheckTask(dbSrvSet, this.mslConnector.getConnector()), 60 * 500, 60 * 3000);
        } else {
            // 不使用中心数据库
            connectionManager = new ConnectionManager(dbSrvSet);
        }
    }

    public java.sql.Connection getConnection() {
        if (dbSrvSet.isDbsrv()) {
            return new Connection(dbSrvSet, mslConnector.getConnector());
        } else {
            return connectionManager.getConnection();
        }
    }

    private ConfBean getConfBean() {

        ConfBean confBean = null;

        confBean = new ConfBean();
        confBean.setHost(dbSrvSet.getHost());
        confBean.setPort(dbSrvSet.getPort());
        confBean.setAppName(dbSrvSet.getAppName());
        confBean.setUser(dbSrvSet.getUserName());
        confBean.setPwd(dbSrvSet.getPassword());
        confBean.setLinkTime(dbSrvSet.getLinkTime());
        confBean.setPulseTime(dbSrvSet.getPulseTime());
        confBean.setSelectorTimeout(dbSrvSet.getSelectorTimeout());
        AppBean headAppBean = new AppBean("*", "DBQueryHead", "com.nnk.dbsrv.action.DBQueryAction", "dbQueryHead");
        AppBean bodyAppBean = new AppBean("*", "DBQueryBody", "com.nnk.dbsrv.action.DBQueryAction", "dbQueryBody");
        confBean.getApps().add(headAppBean);
        confBean.getApps().add(bodyAppBean);
        return confBean;
    }

    public DBSrvSet getDbSrvSet() {
        return dbSrvSet;
    }

}

/*
 * Periodically probes a DB server by running a trivial query through the connector, logging an
 * error when the probe reports failure or throws.
 */
package com.nnk.dbsrv.task;

import com.nnk.dbsrv.bean.DBQuery;
import com.nnk.dbsrv.bean.DBSrvSet;

import java.util.TimerTask;

import nnk.msgsrv.server.Connector;

import org.apache.log4j.Logger;

public class DBSrvCheckTask extends TimerTask {
	private static Logger logger = Logger.getLogger(DBSrvCheckTask.class);
	private Connector connector;
	private DBSrvSet dbSrvSet;

	public DBSrvCheckTask(DBSrvSet dbSrvSet,Connector connector) {
		this.connector = connector;
		this.dbSrvSet = dbSrvSet;
	}

	@Override
	public void run() {
		// Catching everything matters because an exception escaping run() would kill the
		// java.util.Timer thread and stop all later checks.
		try{
			//只对非旧版本的DBSrv发送检测查询
			if(!dbSrvSet.isOldVersion()){
				DBQuery nnkQuery = new DBQuery(dbSrvSet, "select 1 as state", connector);
				// A false result is logged as a response timeout.
				if(!nnkQuery.executeSQL()){
					logger.error("检测DBSrv[" + dbSrvSet.getHost() + ":" + dbSrvSet.getPort() + "/" + dbSrvSet.getAppName() + "]是否响应超时，请注意检测原因");
				}
			}
		}catch(Exception e){
			logger.error("DBSrv[" + dbSrvSet.getHost() + ":" + dbSrvSet.getPort() + "/" + dbSrvSet.getAppName() + "]超时检测任务线程出现异常!!!",e);
		}
	}

}

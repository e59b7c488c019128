/*
 * Adds the rows of a body reply to the session found by its sn, and wakes waiters once the head's
 * row count is reached.
 */
package com.nnk.dbsrv.client.handler;

import com.nnk.dbsrv.client.core.SessionCache;
import com.nnk.msgsrv.client.core.Session;

import java.util.ArrayList;
import java.util.List;

public class NNKQueryBodyHandler implements NNKQueryBodyDict {

	public void handler(Session packet) {
		// Limit 2 keeps any spaces inside the result-set text as part of the second field.
		String[] contents = packet.getContent().split(" +", PROTOCOL_LENGTH);
		String sn = contents[SN_INDEX];
		
		String resultSet = contents[RESULT_SET_INDEX].replaceAll("\\\\", "");
		
		com.nnk.dbsrv.client.entity.Session session = SessionCache.get(sn);
		if(session == null) {
			return;
		}
		
		if(session.replyType == com.nnk.dbsrv.client.entity.Session.ReplyType.ALL) {
			int rowCount = session.getHead().getRowCount();
			List<String[]> datas = session.getDatas();
			if(datas.isEmpty()) {
				datas = new ArrayList<String[]>();
				session.setDatas(datas);
			}
			
			//将内容部分分行
			String[] rows = resultSet.split(ROW_SEPA_CHAR);
			// Each row's columns are split with limit -1, which keeps trailing empty columns:
			// "c~~" gives c, empty, empty.
			for (String row : rows) {
				//将每行分列
				String[] columns = row.split(COLUMN_SEPA_CHAR, -1);
				datas.add(columns);
			}
			
			// Rows may arrive over several bodies, and waiters wake only when the total equals the
			// head's count exactly, so getHead must already be set.
			if(datas.size() == rowCount) {
				synchronized (session) {
					session.notifyAll();
				}
			}
			
			
		}
		
	}
	
	

}

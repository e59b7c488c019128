/*
 * Parses a head reply into a ReplyHead on the session found by sn and records the service's last
 * insert id. It then either wakes the session's waiters or builds the column map that body rows
 * are read against.
 */
package com.nnk.dbsrv.client.handler;

import com.nnk.dbsrv.client.core.SessionCache;
import com.nnk.dbsrv.client.entity.ReplyHead;
import com.nnk.msgsrv.client.core.Session;

import java.util.HashMap;
import java.util.Map;

public class NNKQueryHeadHandler implements NNKQueryDict {

	public void handler(Session packet) {
		String content = packet.getContent();
		// The split has no limit, so the field names at position 8 must not contain spaces; any
		// extra fields are ignored.
		String[] contents = content.split(" +");
		String sn = contents[SN_INDEX];
		String result = contents[RESULT_INDEX];
		String retMsgEnc = contents[MSGENC_INDEX];
		String affectedRows = contents[AFFECTED_ROWS_INDEX];
		String rowCount = contents[ROW_COUNT_INDEX];
		String lastInserId = contents[LAST_INSERID_INDEX];
		String fieldsNum = contents[FIELDS_NUM_INDEX];
		String type = contents[TYPE_INDEX];
		String fieldsName = contents[FIELDS_NAME_INDEX];

		boolean execResult = false;
		if (EXEC_SUCCESS.equals(result)) {
			execResult = true;
		}

		// rowCount is parsed before the session lookup, so a non-numeric value throws even for an
		// unknown sn.
		int retCount = Integer.parseInt(rowCount);

		com.nnk.dbsrv.client.entity.Session session = SessionCache.get(sn);
		String name = packet.getMsgSrvService().getConfig().getName();
		// Stored before the session lookup, so the id is recorded even for replies that no session
		// waits for.
		SessionCache.setLastInsertId(name, lastInserId);
		if (session == null) {
			return;
		}

		ReplyHead head = new ReplyHead(execResult, retMsgEnc, Integer.parseInt(affectedRows), retCount,
				Integer.parseInt(lastInserId), Integer.parseInt(fieldsNum), type, fieldsName);
		session.setHead(head);

		// 数据库回执Only Result
		switch (session.replyType) {
		case ONLY_RESULT:
			synchronized (session) {
				session.notifyAll();
			}
			break;
		case ALL:
			if (!EMPTY.equals(fieldsName)) {
				// 分割字段名
				String[] columns = fieldsName.split(COLUMN_SEPA_CHAR);

				if (columns != null) {
					Map<String, Integer> headers = new HashMap<String, Integer>();
					for (int i = 0; i < columns.length; i++) {
						// Positions are 1-based: "id~name" maps id to 1 and name to 2, and a
						// repeated name keeps its last position.
						headers.put(columns[i], i + 1);
					}

					session.setHeaders(headers);
				}

			}
			break;
		default:
			break;
		}

		// 执行失败，或者返回记录数为 0 时, 要把同步锁释放
		if (!execResult || retCount == 0) {
			synchronized (session) {
				session.notifyAll();
			}
		}
	}

}

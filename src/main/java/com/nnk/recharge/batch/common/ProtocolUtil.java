/*
 * Builds space-separated protocol messages, sends each through one static short-connection
 * connector configured from config/msgsrv-short.xml, and parses the URL-decoded, space-separated
 * replies. orderIdSystem asks for an order id for a given day, with an MD5 signature over its
 * fields and the sign key. rechargeRequest sends a recharge for a BatchInputVo and writes the
 * returned order id, a quote-free comment and a result code back onto that object.
 * checkSignBoolean checks an array whose last element is its MD5 signature, and splitChars removes
 * given substrings. All settings come from SystemConstant.
 */
package com.nnk.recharge.batch.common;

import com.google.common.primitives.Ints;
import com.nnk.recharge.batch.config.SystemConstant;
import com.nnk.recharge.batch.entity.db.BatchInputVo;

import java.net.URLDecoder;
import java.util.Date;

import nnk.msgsrv.server.MsgSrvShortConnector;

import org.apache.log4j.Logger;

public class ProtocolUtil
{
    private static final Logger logger = Logger.getLogger(ProtocolUtil.class);
    /**
     * Shared by every call in this class; the wait time set in orderIdSystem stays on it and also
     * applies to later recharge sends.
     */
    private static MsgSrvShortConnector connector = new MsgSrvShortConnector("config/msgsrv-short.xml");

    public ProtocolUtil()
    {
    }

    public static String orderIdSystem(String day)
    {
        String sendOrderId = "";
        String successStatus = "1001";
        String appName = SystemConstant.PROTOCOL_ORDERIDSYSTEM_APPNAME;
        String command = SystemConstant.PROTOCOL_ORDERIDSYSTEM_COMMAND;
        String merid = SystemConstant.PROTOCOL_ORDERIDSYSTEM_MERID;
        // The signature covers merid, day and the three NA placeholders, joined by single spaces,
        // then the key; appName and command are sent but not signed.
        String sign = MD5Util.getMD5String(merid + " " + day + " NA NA NA " + SystemConstant.PROTOCOL_SIGN_KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(appName).append(" ").append(command).append(" ").append(merid).append(" ").append(day).append(" ")
                .append("NA").append(" ").append("NA").append(" ").append("NA").append(" ").append(sign);
        try
        {
            String response = "";
            int i = 0;
            // Sends up to PROTOCOL_RESEND_TIMES times and stops at the first non-empty reply; a
            // setting of 0 or less sends nothing.
            while (i < SystemConstant.PROTOCOL_RESEND_TIMES && "".equals(response))
            {
                connector.setWaitTime(SystemConstant.WAIT_TIME_MILLISECOND);
                response = connector.send(sb.toString());
                i++;
            }
            response = URLDecoder.decode(response, SystemConstant.PROTOCOL_ORDERIDSYSTEM_URL_ENCODER);
            logger.info("收到查询响应消息：" + response);
            String[] data = response.split(" ");
            // A reply with fewer than seven fields, or with a status other than "1001" in field 5,
            // yields an empty string. For example, "a b c d 123 1001 x" returns "123".
            if (data.length < 7)
            {
                return sendOrderId;
            }
            String result = data[5];
            if (!successStatus.equals(result))
            {
                return sendOrderId;
            }
            sendOrderId = data[4];
            return sendOrderId;
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            // Failures, including decoding errors, reach callers as unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static void rechargeRequest(BatchInputVo vo, int command)
    {
        String appName = SystemConstant.PROTOCOL_RECHARGE_APPNAME;
        String cmd = SystemConstant.PROTOCOL_RECHARGE_COMMAND;
        String merid = vo.getMerid();
        String merAccount = vo.getMeraccount();
        String oemOrderId = vo.getSendorderid();
        long value = vo.getValue();
        String timeout = String.valueOf(vo.getTimeout());
        String sendTime = DateUtil.formatDate(new Date(), "yyyyMMddHHmmss");
        String mob = "NA";
        String cardsn = "NA";
        String cdkey = "NA";
        // Commands 9, 3, 2 and 37 send the mobile number, and only command 2 also sends the card
        // serial and key; all other commands send NA in these three fields.
        int[] array = {9, 3, 2, 37};
        if (Ints.contains(array, command))
        {
            mob = vo.getMob();
            if (command == 2)
            {
                cardsn = vo.getCardsn();
                cdkey = vo.getCdkey();
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(appName).append(" ");
        sb.append(cmd).append(" ");
        sb.append("NA").append(" ");
        sb.append("NA").append(" ");
        sb.append(merid).append(" ");
        sb.append(merAccount).append(" ");
        sb.append(oemOrderId).append(" ");
        sb.append("NA").append(" ");
        sb.append(value).append(" ");
        sb.append(timeout).append(" ");
        sb.append("NA").append(" ");
        sb.append(command).append(" ");
        sb.append(cardsn).append(" ");
        sb.append(cdkey).append(" ");
        sb.append(mob).append(" ");
        sb.append(sendTime).append(" ");

        // Fifteen NA placeholders fill the remaining fields, so the message ends with a trailing
        // space.
        for (int i = 0; i < 15; i++)
        {
            sb.append("NA").append(" ");
        }
        try
        {
            String response = connector.send(sb.toString());
            // A null or empty reply leaves vo unchanged, with no order id or result set.
            if (response == null || response.isEmpty())
            {
                return;
            }
            response = URLDecoder.decode(response, SystemConstant.PROTOCOL_ORDERIDSYSTEM_URL_ENCODER);
            logger.info("收到查询响应消息：" + response);
            String[] data = response.split(" ");
            // data[24] is read below, so at least 25 fields are needed
            if (data.length < 25)
            {
                return;
            }
            // Field 2 holds the numeric result and field 3 the order id; a non-numeric result
            // throws and is wrapped below.
            int result = Integer.valueOf(data[2]);
            vo.setOrderid(data[3]);
            String[] args =
            {"'", "‘", "“", "\""};
            vo.setComment(splitChars(data[24], args));
            // Result 1 or 3 maps to cmfresult 99; every other result, such as 0 or 2, maps to 2.
            if (result == 1 || result == 3)
            {
                vo.setCmfresult(99);
            }
            else
            {
                vo.setCmfresult(2);
            }
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    public static boolean checkSignBoolean(String[] contents, String key)
    {
        // The last element is the expected signature. The other elements are joined with no
        // separator and then the key is added, so {"a","b","sig"} with key "k" is checked against
        // MD5("abk"). An empty array throws.
        String md5 = contents[contents.length - 1];

        StringBuffer protocol = new StringBuffer();
        for (int i = 0; i < contents.length - 1; ++i)
        {
            protocol.append(contents[i]);
        }
        protocol.append(key);
        return md5.equals(MD5Util.getMD5String(protocol.toString()));
    }

    /**
     * Each arg is removed by splitting on it and joining the parts; split takes a regular
     * expression, and these quote characters match themselves. For example, it's "x" becomes its
     * x.
     */
    public static String splitChars(String source, String[] args)
    {
        for (String arg : args)
        {
            if (source.contains(arg))
            {
                StringBuffer sb = new StringBuffer();
                for (String part : source.split(arg))
                {
                    sb.append(part);
                }
                source = new String(sb);
            }
        }
        return source;
    }
}

/*
 * Exposes the settings loaded by LoadConfig as static final constants, read once when this class
 * is first used. That first use triggers LoadConfig's static loading. Numeric settings go through
 * Integer.parseInt, so a missing or non-numeric value throws during class initialization and the
 * class cannot be used.
 */
package com.nnk.recharge.batch.config;

import com.nnk.recharge.batch.common.YhbfShell;

public class SystemConstant
{
    public static final int AUTO_CHECK_DATABASE_TIME = Integer.parseInt(LoadConfig.SYSTEM_CONFIG_PROPERTIES
            .get("AutoCheckDatabaseTime"));
    public static final int AUTO_CHECK_CACHE_TIME = Integer.parseInt(LoadConfig.SYSTEM_CONFIG_PROPERTIES
            .get("AutoCheckCacheTime"));
    public static final String SECURITY_PROGRAM_PATH = LoadConfig.SYSTEM_CONFIG_PROPERTIES.get("SecurityProgramPath");
    public static final int EACH_TASK_AMOUNT = Integer.parseInt(LoadConfig.SYSTEM_CONFIG_PROPERTIES.get("EachTaskAmount"));
    public static final String PROTOCOL_ORDERIDSYSTEM_MERID = LoadConfig.SYSTEM_CONFIG_PROPERTIES
            .get("OrderIdSystemMerid");
    public static final String PROTOCOL_ORDERIDSYSTEM_APPNAME = LoadConfig.SYSTEM_CONFIG_PROPERTIES
            .get("OrderIdSystemAppName");
    public static final String PROTOCOL_ORDERIDSYSTEM_COMMAND = LoadConfig.SYSTEM_CONFIG_PROPERTIES
            .get("OrderIdSystemCommand");
    /**
     * The configured value is passed through YhbfShell.decoder, and ProtocolUtil appends the
     * result to fields it signs or checks.
     */
    public static final String PROTOCOL_SIGN_KEY = YhbfShell.decoder(LoadConfig.SYSTEM_CONFIG_PROPERTIES
            .get("ProtocolSingKey"));
    public static final int PROTOCOL_RESEND_TIMES = Integer.parseInt(LoadConfig.SYSTEM_CONFIG_PROPERTIES
            .get("ProtocolReSendTimes"));
    /**
     * Set as the connector wait time before each order id request is sent.
     */
    public static final int WAIT_TIME_MILLISECOND = Integer.parseInt(LoadConfig.SYSTEM_CONFIG_PROPERTIES.get("WaitTimeMillisecond"));
    /**
     * Used as the charset name when ProtocolUtil URL-decodes both the order id replies and the
     * recharge replies.
     */
    public static final String PROTOCOL_ORDERIDSYSTEM_URL_ENCODER = LoadConfig.SYSTEM_CONFIG_PROPERTIES
            .get("OrderIdSystemUrlEncoder");
    public static final String PROTOCOL_RECHARGE_APPNAME = LoadConfig.SYSTEM_CONFIG_PROPERTIES.get("RechargeAppName");
    public static final String PROTOCOL_RECHARGE_COMMAND = LoadConfig.SYSTEM_CONFIG_PROPERTIES.get("RechargeCommand");
}

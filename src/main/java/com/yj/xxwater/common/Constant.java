/*
 * Builds the endpoint and namespace strings for a plain-HTTP SOAP server. Each namespace is a
 * prefix joined to the shared suffix, and each service URL is the domain plus a service path.
 */
package com.yj.xxwater.common;

public interface Constant {
    String PROTOCOL = "http://";
    String HOST = "water-service.example";
    int PORT = 8088;
    /**
     * Joined at compile time from protocol, host and port, so changing any of the three changes
     * every service URL below.
     */
    String DOMAIN = PROTOCOL + HOST + ":" + PORT;

    String TNS = ".ws.zhsmw.define.com";
    String TNS_TERMINAL = "http://terminalServices" + TNS;
    String TNS_VERIFICATION = "http://verification" + TNS;
    String TNS_RECORD = "http://record" + TNS;
    String TNS_WATER = "http://water" + TNS;
    String TNS_USERINFO = "http://userinfo" + TNS;
    String TNS_OREDR_RECORD = "http://oredrRecord" + TNS;

    String SERVICE = DOMAIN + "/xx/services";
    String SERVICE_TERMINAL = SERVICE + "/TerminalService";
    String SERVICE_VERIFICATION = SERVICE + "/VerificationService";
    String SERVICE_WATER = SERVICE + "/WaterService";
    String SERVICE_USERINFO = SERVICE + "/UserInfoService";
    String SERVICE_RECORD = SERVICE + "/RecordService";
    String SERVICE_OREDR_RECORD = SERVICE + "/OredrRecordService";
}

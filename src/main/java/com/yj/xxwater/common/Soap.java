/*
 * Holds the HTTPS endpoint and namespace strings for the SOAP services. Namespaces are a prefix
 * joined to the shared suffix, and service URLs are the domain plus a path under /services. These
 * are shaped as the service and tns arguments that SoapAsync takes.
 */
package com.yj.xxwater.common;

public interface Soap {

    String PROTOCOL = "https://";

    String HOST = "water-service.example";
    int PORT = 443;
    String TEST_STRING = "";
    /**
     * TEST_STRING goes after the port, so a non-empty value becomes a path segment ahead of
     * /services in every service URL.
     */
    String DOMAIN = PROTOCOL + HOST + ":" + PORT + TEST_STRING;

    String TNS = ".ws.zhsmw.define.com";
    String TNS_MOB = "http://mob" + TNS;
    String TNS_WATER = "http://water" + TNS;
    String TNS_ORDER = "http://order" + TNS;
    String TNS_USER_INFO = "http://userinfo" + TNS;
    String TNS_VERIFICATION = "http://verification" + TNS;
    String TNS_RECORD = "http://record" + TNS;
    String TNS_OREDR_RECORD = "http://oredrRecord" + TNS;

    String SERVICE = DOMAIN + "/services";
    String SERVICE_WATER = SERVICE + "/WaterService";
    String SERVICE_PHONE = SERVICE + "/PhoneServices";
    String SERVICE_ONLINE_USER = SERVICE + "/OnlineUserService";
    String SERVICE_USER_INFO = SERVICE + "/UserInfoService";
    String SERVICE_VERIFICATION = SERVICE + "/VerificationService";
    String SERVICE_RECORD = SERVICE + "/RecordService";
    String SERVICE_OREDR_RECORD = SERVICE + "/OredrRecordService";
    String SERVICE_ORDER_PUB = SERVICE + "/OrderPubServices";
}

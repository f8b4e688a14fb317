package ctrip.common;

/**
 * Points the app's SOTP socket calls at the server stand-in through the code's own setting: in the
 * test environment (UAT here) NetworkConfigSource answers AppConfig.uatIp and AppConfig.fatPort.
 */
public final class SotpStandIn {

    public static void use() {
        AppConfig.uatIp = System.getProperty("standin.address", "127.0.0.1");
        AppConfig.fatPort = Integer.getInteger("standin.sotp.port", 8080);
    }
}

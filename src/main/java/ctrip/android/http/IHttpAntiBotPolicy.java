package ctrip.android.http;

/**
 * What the app does when the server blocks a request as automated (status 429-432).
 */
public interface IHttpAntiBotPolicy {

    void antiBot(String code);
}

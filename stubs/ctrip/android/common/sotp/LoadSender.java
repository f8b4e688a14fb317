// Stand-in for the SOTP SDK's LoadSender: remembers when the login ticket was last confirmed.
package ctrip.android.common.sotp;

import java.util.Calendar;

public class LoadSender {
    private static Calendar localTicketTime;

    public static synchronized void setLocalTicketTime(Calendar time) {
        localTicketTime = time;
    }

    public static synchronized Calendar getLocalTicketTime() {
        return localTicketTime;
    }
}

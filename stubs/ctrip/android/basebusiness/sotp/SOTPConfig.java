// Stand-in for the SOTP framework's configuration holder: keeps the business hook the app configures.
package ctrip.android.basebusiness.sotp;

public class SOTPConfig {
    private static final SOTPConfig INSTANCE = new SOTPConfig();
    private ISOTPBusiness business;

    public static SOTPConfig instance() {
        return INSTANCE;
    }

    public void config(ISOTPBusiness business) {
        this.business = business;
    }

    public ISOTPBusiness getSOTPBusiness() {
        return business;
    }
}

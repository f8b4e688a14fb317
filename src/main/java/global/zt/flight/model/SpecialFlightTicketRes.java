/*
 * Response of a special-price ticket search: a list of ticket entries, a list of tag entries and a
 * note string. The fields are public and are also exposed through getters and setters, so both
 * paths read the same value; lists stay null until set.
 */
package global.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class SpecialFlightTicketRes implements Serializable{

    private static final long serialVersionUID = 4850482513224101068L;
    public List<SpecialFlightTicketInfo> searchResult;
    public List<SpecialFlightTicketTagInfo> tagInfos;
    public String note;

    public List<SpecialFlightTicketInfo> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<SpecialFlightTicketInfo> searchResult) {
        this.searchResult = searchResult;
    }

    public List<SpecialFlightTicketTagInfo> getTagInfos() {
        return tagInfos;
    }

    public void setTagInfos(List<SpecialFlightTicketTagInfo> tagInfos) {
        this.tagInfos = tagInfos;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}

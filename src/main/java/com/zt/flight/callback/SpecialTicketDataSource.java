/*
 * Special ticket source: trigger a request, read the ticket list, pass a change string.
 */
package com.zt.flight.callback;

import global.zt.flight.model.SpecialFlightTicketInfo;

import java.util.List;

public interface SpecialTicketDataSource {
    void requestData();

    List<SpecialFlightTicketInfo> getData();

    void setDataChange(String dataChange);
}

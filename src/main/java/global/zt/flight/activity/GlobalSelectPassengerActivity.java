package global.zt.flight.activity;

import com.zt.flight.activity.FlightSelectPassengerActivity;

/**
 * 国际机票选择乘客：与国内选择乘客页相同，由 PassengerList、orderTicketCount、departDate 带入
 */
public class GlobalSelectPassengerActivity extends FlightSelectPassengerActivity {
}

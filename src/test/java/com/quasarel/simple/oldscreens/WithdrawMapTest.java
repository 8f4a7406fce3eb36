package com.quasarel.simple.oldscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps2d.MapView;
import com.quasarel.simple.AddressMapActivity;
import com.quasarel.simple.WithdrawHostActivity;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.WithdrawCashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The withdrawal hub, and the address map (a searched address, the device's own location). */
public class WithdrawMapTest extends OldscreensTestBase {

    @Test
    public void withdrawHubShowsSettlementTotals() {
        login("demo", "demo123");
        WithdrawHostActivity hub = open(WithdrawHostActivity.class, null);
        // seeded settlements: 207.21 + 25.40 not settled, 44.83 + 298.86 settled
        waitForText(hub, "232.61");
        assertTrue(text(hub).contains("343.69"));
        tapText(hub.getWindow().getDecorView(), "提现  >");
        assertEquals(WithdrawCashActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void addressMapFindsAddressAndReturnsIt() {
        login("demo", "demo123");
        AddressMapActivity map = open(AddressMapActivity.class, new Intent()
                .putExtra("city", "杭州市").putExtra("area", "西湖区").putExtra("addr", "示例广场"));
        MapView mapView = map.findViewById(R.id.map_view);
        waitUntil(() -> mapView.getMap().getCameraPosition().target.longitude == 120.1602);
        tapText(map.getWindow().getDecorView(), "确定");
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("120.1602", result.getStringExtra("lo"));
        assertEquals("30.2768", result.getStringExtra("la"));
        assertEquals("示例广场", result.getStringExtra("addr"));
    }

    @Test
    public void addressMapUsesDeviceLocation() {
        login("demo", "demo123");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AddressMapActivity map = open(AddressMapActivity.class, new Intent().putExtra("city", "杭州市"));
        map.findViewById(R.id.current_location).performClick();
        advance(100);
        tapText(map.getWindow().getDecorView(), "确定");
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("120.5", result.getStringExtra("lo"));
        assertEquals("30.25", result.getStringExtra("la"));
    }
}

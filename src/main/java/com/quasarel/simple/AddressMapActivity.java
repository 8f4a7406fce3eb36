/*
 * Lets the user pin a detailed address on a 2D map. The starting position comes from intent
 * extras: given coordinates are marked directly, an address without coordinates is looked up with
 * a point search, and with no address the map is centred by searching the city name. The user can
 * also open AddressSearchActivity (request 1001) and receive a chosen point, search the typed
 * text, or jump to the current location. Every path that finds a point writes the shared fields
 * lngLat ("longitude,latitude"), name and the address text, and the confirm and camera listeners
 * are given this activity.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.request.ShopschPointRequest;
import com.quasarel.simple.dataservice.response.ShopschPointResponse;
import com.quasarel.simple.entity.ShopschPointItem;
import com.quasarel.simple.mantransaction.main.AddressSearchActivity;
import com.quasarel.simple.utils.Tools;

public class AddressMapActivity extends BaseMapActivity implements View.OnClickListener {
    /**
     * The point last chosen on the search screen; it stays null until a result comes back for
     * request 1001.
     */
    ShopschPointItem selectedItem;

    /**
     * lngLat always puts longitude first, for example "120.15,30.28", matching how lo and la are
     * joined and how the arrays from splitLngLat are read.
     */
    String city, area, lo, la, lngLat, name, addr;

    double longitude, latitude;

    ImageView searchButton;

    EditText addressEdit;

    /**
     * Set to true whenever the code itself writes the address field in setAddressText, or when a
     * locate search starts from the typed text.
     */
    boolean ignoreTextChange;

    /**
     * Replaced on each search, so it always points at the most recent lookup.
     */
    AddressMapSearchTask searchTask;

    TextWatcher textWatcher = new AddressTextWatcher(this);

    /**
     * A static bridge that lets helper classes outside this one reach the private updateLocation.
     */
    static void applyLocation(AddressMapActivity activity, LatLng latlng) {
        activity.updateLocation(latlng);
    }

    // Moves the map to the first point found for the searched address
    static void handleSearchResponse(AddressMapActivity activity, ShopschPointResponse response) {
        if (response != null) {
            // A ret of "0" means success; success with no points asks the user to drag the map,
            // and any other ret shows the server text or a generic failure message.
            if ("0".equals(response.getRet())) {
                if (response.getData() != null && response.getData().size() > 0) {
                    activity.name = response.getData().get(0).getName();
                    // name and lngLat are updated from the first point even when its coordinates
                    // cannot be split and the camera stays where it was.
                    activity.lngLat = response.getData().get(0).getLola();
                    String[] latlngArr = Tools.splitLngLat(response.getData().get(0).getLola());
                    if (latlngArr != null) {
                        // Index 1 is passed as latitude because LatLng takes latitude first; for
                        // example, "120.15,30.28" becomes LatLng(30.28, 120.15).
                        LatLng latlng = new LatLng(Double.parseDouble(latlngArr[1]), Double.parseDouble(latlngArr[0]));
                        activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, activity.zoomLevel));
                        // Clearing before adding leaves a single marker on the map.
                        activity.aMap.clear();
                        MarkerOptions options = new MarkerOptions().position(latlng).title("");
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                activity.getResources(), R.drawable.map_marker)));
                        activity.aMap.addMarker(options);
                    }
                } else {
                    Tools.toast(activity.context, "定位不到该地址，请手动拖拽地图");
                }
            } else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity.getString(R.string.request_failed) : txt;
                Tools.toast(activity.context, message);
            }
        } else {
            Tools.toast(activity.context, activity.getString(R.string.request_failed));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);
        mapView = (MapView)findViewById(R.id.map_view);
        // The map view needs the saved state forwarded before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Passing this makes the activity the map's location source, so activate(this) in onClick
        // starts location updates through it.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        addr = intent.getStringExtra("addr");
        area = intent.getStringExtra("area");
        lo = intent.getStringExtra("lo");
        la = intent.getStringExtra("la");

        ((TextView)findViewById(R.id.title_text)).setText("详细地址");
        TextView confirm = (TextView)findViewById(R.id.title_right);
        confirm.setText("确定");
        ((ImageView)findViewById(R.id.back_button)).setOnClickListener(new AddressMapBackClickListener(this));

        ((TextView)findViewById(R.id.area_text)).setText(area);

        searchButton = (ImageView)findViewById(R.id.search_button);

        addressEdit = (EditText)findViewById(R.id.address_edit);
        addressEdit.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#f5f5f5"), 2));

        searchButton.setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.address_locate)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.current_location)).setOnClickListener(this);

        // With coordinates, the marker goes there without any network request; with an address but
        // a missing lo or la, the address is searched; with no address, the city name is searched
        // just to centre the map.
        if (!TextUtils.isEmpty(addr)) {
            setAddressText(addr);
            if (TextUtils.isEmpty(lo) || TextUtils.isEmpty(la)) {
                searchAddress(addr);
            } else {
                // For example, lo "120.15" and la "30.28" give "120.15,30.28".
                lngLat = lo + "," + la;
                String[] latlngArr = Tools.splitLngLat(lngLat);
                if (latlngArr != null) {
                    LatLng latlng = new LatLng(Double.parseDouble(latlngArr[1]), Double.parseDouble(latlngArr[0]));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomLevel));
                    aMap.clear();
                    MarkerOptions options = new MarkerOptions().position(latlng).title("");
                    options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.map_marker)));
                    aMap.addMarker(options);
                }
            }
        } else {
            searchAddress(city);
        }

        aMap.setOnCameraChangeListener(new AddressMapCameraChangeListener(this));

        confirm.setOnClickListener(new AddressMapConfirmClickListener(this));
    }

    @Override
    public final void showLocationMarker(LatLng latlng) {
        super.showLocationMarker(latlng);
        // A null position falls back to the current camera centre, so lngLat always follows
        // whatever point is on screen.
        LatLng latlngMarker = latlng;
        if (null == latlngMarker) {
            latlngMarker = aMap.getCameraPosition().target;
        }
        // street is a field inherited from the base map activity, filled in before this override
        // runs its own steps.
        setAddressText(street);
        updateLocation(latlngMarker);
    }

    private void updateLocation(LatLng latlng) {
        // A null position is ignored, and the previous coordinates stay as they were.
        if (latlng != null) {
            longitude = latlng.longitude;
            latitude = latlng.latitude;
            lngLat = longitude + "," + latitude;
        }
    }

    private void setAddressText(String address) {
        // The watcher is detached while the text is replaced, so writing from code does not count
        // as user typing; it is re-attached only after the flag is set.
        addressEdit.removeTextChangedListener(textWatcher);
        addressEdit.setText(address);
        ignoreTextChange = true;
        addressEdit.addTextChangedListener(textWatcher);
    }

    private void searchAddress(String key) {
        // An empty or null key sends no request; the city from the intent goes with every keyword
        // search.
        if (!TextUtils.isEmpty(key)) {
            ShopschPointRequest request = new ShopschPointRequest(this);
            request.setCity(city);
            request.setAddrkw(key);
            searchTask = new AddressMapSearchTask(this);
            searchTask.search(request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or data-less results change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // 1001 matches the request code used when the search screen is opened from
                // onClick.
                case 1001:
                    // "item" is the result key that AddressSearchActivity puts on a tapped row.
                    selectedItem = (ShopschPointItem)data.getParcelableExtra("item");
                    if (selectedItem == null)
                        break;
                    name = selectedItem.getName();
                    lngLat = selectedItem.getLola();
                    // The map shows the chosen point's address while name holds its title; both
                    // come from the same item.
                    setAddressText(selectedItem.getAddr());
                    String[] latlngArr = Tools.splitLngLat(selectedItem.getLola());
                    if (latlngArr != null) {
                        LatLng latlng = new LatLng(Double.parseDouble(latlngArr[1]), Double
                                .parseDouble(latlngArr[0]));
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomLevel));
                        aMap.clear();
                        MarkerOptions options = new MarkerOptions().position(latlng).title("");
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.map_marker)));
                        aMap.addMarker(options);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_button) {
            Intent intent = new Intent(this, AddressSearchActivity.class);
            // Current coordinates are passed only when known, so the search screen can list nearby
            // points at once.
            if (!TextUtils.isEmpty(lngLat)) {
                intent.putExtra("lng_lat", lngLat);
            }
            intent.putExtra("city", city);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.address_locate) {
            String text = addressEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                // Setting the flag before the search marks the text as already handled while the
                // lookup runs.
                ignoreTextChange = true;
                searchAddress(text);
            } else {
                Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.current_location) {
            // The previous place details are cleared so the next location fix replaces them
            // instead of mixing with the old ones.
            name = "";
            address = "";
            street = "";
            activate(this);
        }
    }
}

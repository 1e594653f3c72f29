/*
 * Shows a map with a pin for every row of the ShopAddrList table, plus a description panel for the
 * shop named by the "shopname" intent extra. onCreate inflates the panel into the overlay layout.
 * It then walks the cursor, adding each row to a MapMark overlay. When a row's column 1 matches
 * the selected name, it takes that row's coordinates as the map centre, records the mark's index
 * and fills the panel. MapMark is given this activity so it can call showShopDescription and
 * hideShopDescription to switch the panel.
 */
package com.melvolia.android.apps;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.droidfu.widgets.WebImageView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class ShopAddressMapActivity extends MapActivity implements FrameRebuildInterface {
    
    Singleton singleton=Singleton.getInstance();
    
    
    String currentSelectedShopname;
    
    Button backBtn;
    MapView mapView;
    MapController mapController;
    GeoPoint geoPoint;
    
    RelativeLayout rl;
    View inflatedView;
    WebImageView shopImageView;
    TextView shopDescriptionLbl;
    
    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because equalsIgnoreCase is called on it further down.
        currentSelectedShopname=getIntent().getStringExtra("shopname");
        
        //show the screen
        setContentView(R.layout.shopaddressmap_layout);
        
        backBtn=(Button)findViewById(R.id.shopaddressmap_back_btn);
        
        mapView=(MapView) findViewById(R.id.shopaddressmap_mapview);
        

        
        rl = (RelativeLayout) findViewById(R.id.shopaddressmap_mapoverlayer);
        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        inflatedView = View.inflate(this, R.layout.shopaddressmap_overlay_layout, null);
        shopImageView=(WebImageView)inflatedView.findViewById(R.id.shopaddressmap_shop_imageview);
        shopDescriptionLbl=(TextView)inflatedView.findViewById(R.id.shopaddressmap_content_lbl);
        rl.addView(inflatedView,rparams);
        
        // These are the fallback centre, used when no row matches the selected shop; the zoom then
        // stays at 11.
        float latitude = 22.36542f;
        float longitude = 114.17473f; 
        
        // A drawable with empty bounds draws nothing, so its bounds are set to its intrinsic size
        // before it becomes the marker.
        Drawable drawable = this.getResources().getDrawable(R.drawable.shopaddressmap_pin_ic);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        MapMark mapMark=new MapMark(drawable,ShopAddressMapActivity.this);
        
        
        
        // A selection of "DC" is matched against column 1 as "PM".
        if(currentSelectedShopname.equalsIgnoreCase("DC")){
            currentSelectedShopname="PM";
        }
        
        
        // all shops are loaded; the selected one is matched below
        String sqlQueryString="SELECT * FROM ShopAddrList";
        SQLiteDatabase sqldb=singleton.getSqlDB().getReadableDatabase();
        Cursor cursor= sqldb.rawQuery(sqlQueryString, null);
        int selIndex=-1;
        int counter=0;
        while (cursor.moveToNext()) {
            // Column 9 holds latitude and column 10 longitude, in degrees. Column 8 names the
            // image file, column 4 is the pin title, and columns 5, 2, 3 and 7 fill the
            // description text.
            float latitude2 = cursor.getFloat(9);
            float longitude2 = cursor.getFloat(10);
            
            String remoteImageUrl=String.format("http://www.shop.example/2MJWebImage/cn/address_main/Shop/%s.JPG",cursor.getString(8));
            String remoteShopDescription=String.format("%s\nOpening Hours: %sa.m - %sp.m\nPhone: %s",cursor.getString(5),cursor.getString(2),cursor.getString(3),cursor.getString(7));
            // GeoPoint takes microdegrees, so degrees are multiplied by a million and truncated,
            // e.g. 1.5 becomes 1500000.
            GeoPoint myGeoPoint=new GeoPoint((int)(latitude2 * 1E6), (int)(longitude2 * 1E6));
            OverlayItem overlayItem=new OverlayItem(myGeoPoint,cursor.getString(4),remoteShopDescription);
            mapMark.addMark(overlayItem,remoteImageUrl);
            
            
            // If several rows match, each match overwrites the last, so the final matching row
            // sets the centre, selIndex and the panel content.
            if (currentSelectedShopname.equalsIgnoreCase(cursor.getString(1))) {
                latitude=cursor.getFloat(9);
                longitude=cursor.getFloat(10);
                // counter tracks the order of addMark calls, so selIndex addresses the same mark
                // in changeMarkerImage.
                selIndex=counter;
                showShopDescription(remoteImageUrl,remoteShopDescription);
            }
            counter++;
        }
        
        
        mapController = mapView.getController();
        // A match highlights its pin and zooms close to 18; without one, zoom 11 shows a wider
        // area.
        if(selIndex>=0){
        mapMark.changeMarkerImage(selIndex);
        mapController.setZoom(18);
        }else{
            mapController.setZoom(11);
        }
        
        
        // Runs once, after the loop has added every mark and the selected marker has been changed.
        mapMark.callPopulate();
        cursor.close();
        
 
        // latitude and longitude here are either the matched shop's values or the fallback values.
        geoPoint = new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6));
        mapController.animateTo(geoPoint);
        
        
        List<Overlay> mapOverlays = mapView.getOverlays();
        mapOverlays.add(mapMark);
        
        backBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    
    /**
     * GONE removes the panel from layout as well as from view; showShopDescription makes it
     * visible again.
     */
    public void hideShopDescription(){
        inflatedView.setVisibility(View.GONE);
    }
    
    /**
     * The URL is set before loadImage is called, and the panel is made visible only after its
     * image and text are filled.
     */
    public void showShopDescription(String myImageUrl,String myDescription){
        shopImageView.setImageUrl(myImageUrl);
        shopImageView.loadImage();
        shopDescriptionLbl.setText(myDescription);
        inflatedView.setVisibility(View.VISIBLE);
    }

    /**
     * No route is drawn on this map, so it reports false.
     */
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void rebuild() {
        
    }


  

}

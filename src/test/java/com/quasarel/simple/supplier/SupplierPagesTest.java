package com.quasarel.simple.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.ShopschPointItem;
import com.quasarel.simple.mantransaction.main.AddressSearchActivity;
import com.quasarel.simple.mantransaction.main.PhotosActivity;
import com.quasarel.simple.mantransaction.main.ShowSupplierInfoEnterpriseActivity;
import com.quasarel.simple.mantransaction.main.UploadCommonImageActivity;
import com.quasarel.simple.mantransaction.main.UploadMultiImageActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The supplier's information shown, an image full screen, the address search, and the uploads that web pages ask for. */
public class SupplierPagesTest extends SupplierTestBase {

    /**
     * The information screens are opened by the older HostManageSupplierActivity, which no screen of this
     * version reaches: opened here as it opens them.
     */
    @Test
    public void theEnterprisesInformationAndOneImageFullScreen() {
        supplierMain();
        ShowSupplierInfoEnterpriseActivity shown = launch(ShowSupplierInfoEnterpriseActivity.class, null);
        awaitShows(shown, "示例商贸有限公司", "91330100MA2ABCDE1X", "餐饮服务许可证", "JY13301000001234", "王经理", "330100198001011234");
        shown.findViewById(R.id.layou_image_zhizhao).performClick();
        Intent full = nextIntent();
        assertEquals(PhotosActivity.class.getName(), full.getComponent().getClassName());
        PhotosActivity photos = (PhotosActivity) open(full);
        awaitShows(photos, "1/1");
    }

    /** AddressSearchActivity is opened by the older map screen (AddressMapActivity): opened here as it opens it. */
    @Test
    public void anAddressIsFoundNearbyOrByNameAndPicked() {
        supplierMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSearchActivity.class)
                .putExtra("lng_lat", "120.1551,30.2741").putExtra("city", "杭州市");
        AddressSearchActivity search = launch(AddressSearchActivity.class, intent);
        ListView list = search.findViewById(R.id.list_view_address);
        // nearby first, other cities left out
        awaitRows(list, "示例一号店", "湖畔商业街");
        assertTrue(rowsText(list).indexOf("示例一号店") < rowsText(list).indexOf("样例大厦"));
        assertTrue(!rowsText(list).contains("南山科技园"));

        ((EditText) search.findViewById(R.id.edit_text_search)).setText("样例");
        await(search, () -> !rowsText(list).contains("示例一号店"));
        awaitRows(list, "样例大厦");
        list.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        ShopschPointItem item = shadowOf(search).getResultIntent().getParcelableExtra("item");
        assertEquals("样例大厦", item.getName());
        assertEquals("120.1710,30.2901", item.getLola());
    }

    /** A link of the shop page asks the app (shwowo://...) to upload images; the page gets their addresses back. */
    @Test
    public void aWebPageGetsTheShopPhotosAndACommonImageUploaded() throws Exception {
        supplierMain();
        WebActivity page = launch(WebActivity.class, new Intent().putExtra("url", server.url() + "supplier/shopinfo.html"));
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);

        // the shop's photos: one of the two kept is removed, a new one is added
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "shwowo://uploadimage?type=6&shopid=2001");
        Intent multiIntent = nextIntent();
        UploadMultiImageActivity multi = (UploadMultiImageActivity) open(multiIntent);
        GridView grid = multi.findViewById(R.id.grid_view_uploads);
        await(multi, () -> grid.getAdapter().getCount() >= 3);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_view_del).performClick();
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        choosePhoto(multi);
        multi.findViewById(R.id.upload_button).performClick();
        await(multi, multi::isFinishing);
        giveResult(page, multiIntent, multi);
        assertEquals(null, server.db.find("images", "bimg", "https://img.example/upload/1001_6_2.jpg"));
        JsonObject added = server.db.table("images").get(server.db.table("images").size() - 1).getAsJsonObject();
        String callback = shadowWeb.getLastLoadedUrl();
        assertTrue(callback.startsWith("javascript:callback("));
        assertTrue(callback.contains("https://img.example/upload/1001_6_3.jpg"));
        assertTrue(callback.contains(added.get("bimg").getAsString()));

        // a common image for a page element: the sheet opens at once
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "shwowo://uploadimagecommon?type=11&elementid=doorphoto");
        Intent commonIntent = nextIntent();
        UploadCommonImageActivity common = (UploadCommonImageActivity) open(commonIntent);
        advance(400);
        choosePhoto(common);
        await(common, common::isFinishing);
        giveResult(page, commonIntent, common);
        assertTrue(shadowWeb.getLastLoadedUrl().contains("doorphoto"));
        assertEquals("11", server.db.table("images").get(server.db.table("images").size() - 1).getAsJsonObject().get("type").getAsString());
    }
}

/*
 * Checks that ChapterListAdapter picks each row's delegate by the wf_type of its bean. Delegates
 * are registered under a wf_type, and view types are numbered in registration order, whether added
 * with addItemType or addDelegate. getView then builds a row, or rebinds a recycled one, through
 * the delegate of that type.
 */
package frame.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.GetCharegeLog_Bean;
import com.prinetra.commont.bean.GetConsumeLog_Bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.adapter2.ChargeLogAdapter;
import app.adapter2.ConsumeLogAdapter;
import app.resource.ViewIds;

/** Each row is drawn by the row type registered under its bean's wf_type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChapterListAdapterTest {

    @Test
    public void eachBeanGetsTheRowOfItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterListAdapter<Base_Bean> adapter = new ChapterListAdapter<>(activity);
        adapter.addItemType(0, new ConsumeLogAdapter(null));
        adapter.addDelegate(5, new ChargeLogAdapter(null));

        // setWf_type is never called on consume, yet it is expected under type 0, the value it
        // starts with.
        GetConsumeLog_Bean consume = new GetConsumeLog_Bean();
        consume.setConsumeinfo("chapter 12");
        consume.setCreatdatetime("1600000000");
        GetCharegeLog_Bean charge = new GetCharegeLog_Bean();
        charge.setOrdercode("order-7");
        // An empty charge result must still bind.
        charge.setChargeresult("");
        charge.setChargedatetime("1600000000");
        charge.setWf_type(5);
        Base_Bean unknown = new Base_Bean();
        unknown.setWf_type(9);
        adapter.addAll(Arrays.asList(consume, charge, unknown));

        // Two registered delegates give two view types, whatever beans are added.
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(0, adapter.getItemViewType(0));
        // wf_type 5 was registered second, so it is view type 1.
        assertEquals(1, adapter.getItemViewType(1));
        // wf_type 9 has no delegate and gets -1.
        assertEquals(-1, adapter.getItemViewType(2));

        FrameLayout parent = new FrameLayout(activity);
        View consumeRow = adapter.getView(0, null, parent);
        assertEquals("chapter 12", ((TextView) consumeRow.findViewById(ViewIds.item_personal_consume_subscribe_name)).getText().toString());
        View chargeRow = adapter.getView(1, null, parent);
        assertEquals("order-7", ((TextView) chargeRow.findViewById(ViewIds.charge_orderid)).getText().toString());
        // A recycled row of the same type is bound again rather than made anew.
        assertEquals(chargeRow, adapter.getView(1, chargeRow, parent));
    }
}

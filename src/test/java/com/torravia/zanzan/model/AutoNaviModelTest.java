/*
 * Saves three exchange points: two for one good at different distances and one for another good.
 * It then calls findExchangePoint from a nearby spot and waits for its callback. The result must
 * hold only the two points of the asked good, nearest first.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVGeoPoint;
import com.torravia.zanzan.TestSupport;
import com.torravia.zanzan.entity.ExchangeLocation;
import com.torravia.zanzan.entity.Good;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Exchange points are found near the user, nearest first, for the asked good only. */
@RunWith(RobolectricTestRunner.class)
public class AutoNaviModelTest {

    /**
     * Saves an exchange point linked to a good and set at a geo point, under the field names the
     * search reads.
     */
    static ExchangeLocation point(Good good, String name, double lat, double lng) throws Exception {
        ExchangeLocation location = new ExchangeLocation();
        location.setEl_name(name);
        location.put("el_good", good);
        location.put("el_geo", new AVGeoPoint(lat, lng));
        location.save();
        return location;
    }

    @Test
    public void findsExchangePointsNearestFirst() throws Exception {
        Good good = new Good();
        good.save();
        Good other = new Good();
        other.save();
        point(good, "far", 39.95, 116.40);
        point(good, "near", 39.91, 116.40);
        // This point is 0.001 degrees from the search spot, against 0.002 for near and 0.042 for
        // far, so it would come first if goods were not filtered.
        point(other, "other good", 39.909, 116.40);

        final List<Object> results = new ArrayList<>();
        AutoNaviModel.findExchangePoint(new AVGeoPoint(39.908, 116.40), good, new ValueCallBack() {
            @Override
            public void ValueCallBack(Object value) {
                results.add(value);
            }
        });
        // The callback's value is the list of matching ExchangeLocation objects.
        List<?> found = (List<?>) TestSupport.await(results);
        assertEquals(2, found.size());
        assertEquals("near", ((ExchangeLocation) found.get(0)).getEl_name());
        assertEquals("far", ((ExchangeLocation) found.get(1)).getEl_name());
    }
}

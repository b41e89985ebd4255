/*
 * Tests the plain value types of the NAO API. Sensor and wake-up status enums must convert to and
 * from their names. Records print their fields as comma-separated name=value pairs, with enum
 * constants by name and nested objects through their own toString.
 */
package com.telmeno.naosdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.telmeno.naosdk.api.external.NAOAlertRule;
import com.telmeno.naosdk.api.external.NaoAlert;
import com.telmeno.naosdk.api.external.TNAOWAKEUP_REGISTER_STATUS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

public class NaoRecordsTest {

    @Test
    public void enumNamesConvertBothWaysAndUnknownNamesAreRefused() {
        // NAOServicesConfig.setSensorBypass turns the caller's string into a sensor type by name.
        for (String name : new String[] {"WIFI", "MEMS", "LOCOS", "CELLID", "BLE", "CELLINFO", "MEMS_MAGNETO"}) {
            // valueOf followed by name() must round-trip each listed constant, so renaming one
            // breaks callers that pass the name as a string.
            assertEquals(name, TSENSORTYPE.valueOf(name).name());
        }
        assertSame(TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR, TNAOWAKEUP_REGISTER_STATUS.valueOf("REGISTER_ERROR"));
        // GPS is not a sensor type, so valueOf throws IllegalArgumentException; the empty catch
        // expects exactly that.
        try {
            TSENSORTYPE.valueOf("GPS");
            fail("unknown sensor type accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void recordsPrintTheirFieldsWithEnumConstantNames() {
        assertEquals("SensorConfigParam{id=7,type=BLE,delayUp=2,delayDown=3}",
                new SensorConfigParam(7, TSENSORTYPE.BLE, 2, 3).toString());
        HashMap<String, TSENSORBLEUUID> uuids = new HashMap<>();
        uuids.put("FEAA", TSENSORBLEUUID.SERVICE);
        // Maps print through HashMap's own toString, so the empty options map shows as {}.
        assertEquals("UuidMap{uuids={FEAA=SERVICE},options={}}", new UuidMap(uuids, new HashMap<>()).toString());
        // Integer arguments given for the double fields print with a .0 suffix, while time stays
        // an integer.
        assertEquals("LocationFix{time=5,x=1.0,y=2.0,z=0.0,hrzAccuracy=3.5,heading=90.0,speed=0.0,isOnGraph=true,isIndoor=false}",
                new LocationFix(5, 1, 2, 0, 3.5, 90, 0, true, false).toString());
    }

    @Test
    public void alertPrintsItsRulesThroughTheirOwnToString() {
        // A null rule type prints as type=null inside the list rather than failing.
        ArrayList<NAOAlertRule> rules = new ArrayList<>(Collections.singletonList(new NAOAlertRule(1, null, 2, 3, 4)));
        assertEquals("NaoAlert{id=9,name=door,content=null,rules=[NAOAlertRule{id=1,type=null,regionId=2,regionGroupId=3,siteId=4}],startTime=10,endTime=20}",
                new NaoAlert(9, "door", null, rules, 10, 20).toString());
    }
}

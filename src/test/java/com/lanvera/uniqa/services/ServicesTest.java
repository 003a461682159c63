/*
 * Tests the two background services: CustomService, which fetches categories and hands them to
 * listeners by local broadcast, and the declared token-refresh service. The broadcast test
 * registers its receiver before the service runs, because a broadcast sent earlier would be
 * missed.
 */
package com.lanvera.uniqa.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvera.uniqa.AppTest;
import com.lanvera.uniqa.PushNotification.FirebaseInstanceIDService;
import com.lanvera.uniqa.model.CategoryModel;
import com.lanvera.uniqa.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ServicesTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("unchecked")
    public void customServiceDownloadsAndBroadcastsTheCategories() throws Exception {
        List<ArrayList<CategoryModel>> received = new ArrayList<>();
        // Collects the payload of every CUSTOM_MESSAGE broadcast; the list is read only after
        // waitFor because delivery is not immediate.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add((ArrayList<CategoryModel>) intent.getSerializableExtra(CustomService.CUSTOM_PAYLOAD));
            }
        }, new IntentFilter(CustomService.CUSTOM_MESSAGE));

        CustomService service = Robolectric.buildService(CustomService.class).create().get();
        // Calls onHandleIntent directly, with the category URL as the intent data, instead of
        // going through a start command.
        service.onHandleIntent(new Intent(app, CustomService.class).setData(Uri.parse(Constants.CATEGORY_GRID_URL)));

        waitFor(() -> received.size() == 1);
        assertEquals(4, received.get(0).size());
        // Four categories arrive, and each category's id is its name.
        assertEquals("Shoes", received.get(0).get(0).getId());
    }

    @Test
    public void declaredTokenServiceRunsItsRefresh() {
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        // Resolves which service in this package handles the instance-id refresh action, which
        // shows that the manifest declares it.
        List<ResolveInfo> declared = app.getPackageManager().queryIntentServices(refresh, 0);
        assertEquals(FirebaseInstanceIDService.class.getName(), declared.get(0).serviceInfo.name);

        FirebaseInstanceIDService service = Robolectric.buildService(FirebaseInstanceIDService.class, refresh).create().startCommand(0, 1).get();
        // After one start command with the refresh intent, the service must have stopped itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

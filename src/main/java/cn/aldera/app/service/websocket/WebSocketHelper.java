/*
 * Connects an activity to WebSocketService and relays the socket callbacks to one listener. attach
 * stores the listener and adds a headless fragment, found again by a fixed tag, whose lifecycle
 * drives one shared ServiceBinding: creation starts the service, start binds it and stop unbinds
 * it. Each callback from the service side is forwarded to the attached listener, and detach clears
 * the listener and removes the fragment. sendStudy goes straight to service once serviceReady is
 * set and service is non-null; otherwise it is stored as a task in pendingTasks.
 */
package cn.aldera.app.service.websocket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.aldera.common2.log.LogUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class WebSocketHelper implements SocketMessageListener, ServiceController {
    static final String TAG = WebSocketHelper.class.getSimpleName();
    /**
     * Target of each forwarded callback; set by attach and cleared by detach, and while it is null
     * callbacks are dropped.
     */
    private SocketMessageListener listener;

    public WebSocketHelper() {
    }

    /**
     * Each of the four callbacks below forwards only when a listener is attached, so events
     * between detach and the next attach are lost.
     */
    @Override
    public void onSendSuccess(long id) {
        if (listener != null) {
            listener.onSendSuccess(id);
        }
    }

    @Override
    public void onMessage(int commandId, String data) {
        if (listener != null) {
            listener.onMessage(commandId, data);
        }
    }

    @Override
    public void onSendFailure(long id) {
        if (listener != null) {
            listener.onSendFailure(id);
        }
    }

    @Override
    public void onError(WebSocketError e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * Stores the listener first, then adds a lifecycle fragment only when none with the tag is
     * found, so a second attach to the same activity reuses the fragment and only swaps the
     * listener. The support or framework fragment manager is chosen by whether the activity is a
     * FragmentActivity.
     */
    public void attach(Activity activity, SocketMessageListener listener) {
        this.listener = listener;
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity)
                    .getSupportFragmentManager();
            LifecycleSupportFragment fragment = (LifecycleSupportFragment) supportFragmentManager
                    .findFragmentByTag(WebSocketHelper.class.getSimpleName() + "_fragment");
            if (fragment == null) {
                // lifecycleHelper here is still the field, because the local of the same name is
                // declared on the next line; the fragment therefore holds this helper's single
                // ServiceBinding, and the local read back through getHelper is that same object.
                fragment = LifecycleSupportFragment.newInstance(lifecycleHelper);
                ServiceBinding lifecycleHelper = fragment.getHelper();
                // onStart2 binds only when both the connection and the context are set, and both
                // are set before the fragment is committed, so before its onStart can run.
                lifecycleHelper.setConnection(connection);
                lifecycleHelper.setContext(activity);
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, where commit would throw.
                supportFragmentManager.beginTransaction()
                        .add(fragment, WebSocketHelper.class.getSimpleName() + "_fragment")
                        .commitAllowingStateLoss();
            }
        } else {
            // Same steps for a plain Activity, using the framework fragment manager and
            // LifecycleFragment.
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            LifecycleFragment fragment = (LifecycleFragment) fragmentManager
                    .findFragmentByTag(WebSocketHelper.class.getSimpleName() + "_fragment");
            if (fragment == null) {
                fragment = LifecycleFragment.newInstance(lifecycleHelper);
                ServiceBinding lifecycleHelper = fragment.getHelper();
                lifecycleHelper.setConnection(connection);
                lifecycleHelper.setContext(activity);
                fragmentManager.beginTransaction()
                        .add(fragment, WebSocketHelper.class.getSimpleName() + "_fragment")
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Clears the listener, then removes the tagged fragment; removal takes the fragment through
     * onStop, whose unbindService ends this activity's binding, while the service keeps running
     * because it was also started.
     */
    public void detach(Activity activity) {
        this.listener = null;
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity)
                    .getSupportFragmentManager();
            Fragment fragment = supportFragmentManager
                    .findFragmentByTag(WebSocketHelper.class.getSimpleName() + "_fragment");
            if (fragment != null) {
                supportFragmentManager.beginTransaction().remove(fragment)
                        .commitAllowingStateLoss();
            }
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            android.app.Fragment fragment = fragmentManager
                    .findFragmentByTag(WebSocketHelper.class.getSimpleName() + "_fragment");
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void setListener(SocketMessageListener listener) {
        //nothing
    }

    @Override
    public void removeListener() {
        //nothing
    }

    /**
     * Before the service is ready the send becomes a task that checks readiness again when it runs
     * and does nothing if the service is still absent, so a task run too early is lost rather than
     * queued again.
     */
    @Override
    public void sendStudy(long id, String toJson, String name, String uid) {
        if (!serviceReady || service == null) {
            // queued until the service is connected
            Runnable task = () -> {
                LogUtils.debug(TAG, "sendStudyToWeb immediately ");
                if (serviceReady && service != null) {
                    LogUtils.debug(TAG, "sendStudyToWeb delay");
                    service.sendStudy(id, toJson, name, uid);
                }
            };
            pendingTasks.offer(task);
        } else {
            // Ready path: the bound service builds the socket command and queues it on its handler
            // thread.
            service.sendStudy(id, toJson, name, uid);
        }
    }

    /**
     * service and serviceReady are package-visible and never assigned in this class, so the direct
     * path in sendStudy depends on whoever sets them.
     */
    ServiceController service;
    /**
     * Deferred sends held as runnables; this class only adds to the queue.
     */
    ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * The connection is built with this helper, and the same instance goes into the shared
     * ServiceBinding on each attach that creates a fragment.
     */
    private ServiceConnection connection = new WebSocketServiceConnection(this);
    /**
     * One binding per helper, shared by every fragment that attach creates; each such attach
     * overwrites its connection and context.
     */
    private final ServiceBinding lifecycleHelper = new ServiceBinding();
    boolean serviceReady;

    /**
     * Turns fragment lifecycle calls into service calls: start on create, bind on start and unbind
     * on stop; the pause, resume and destroy hooks are empty.
     */
    private static class ServiceBinding {
        private ServiceConnection connection;
        private Context context;

        public ServiceBinding() {
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void onStart2() {
            LogUtils.debug(TAG, "onStart");
            // Binding is skipped until both setters have run.
            if (context != null && connection != null) {
                Intent intent = new Intent(context, WebSocketService.class);
                // BIND_IMPORTANT asks the system to give the service the same importance as its
                // bound client while the client is in the foreground.
                context.bindService(intent, connection, Context.BIND_IMPORTANT);
            }
        }

        public void onPause2() {
        }

        public void onResume2() {
        }

        public void onStop2() {
            LogUtils.debug(TAG, "onStop");
            // Checks the same two fields as onStart2, so a bind made on start is matched by an
            // unbind on stop.
            if (context != null && connection != null) {
                context.unbindService(connection);
            }
        }

        public void onDestroy2() {
        }

        public void setConnection(ServiceConnection connection) {
            this.connection = connection;
        }

        /**
         * Starting, not just binding, keeps the service running after its clients unbind, and its
         * START_STICKY result asks for it to be recreated if killed.
         */
        public void startService() {
            if (context != null) {
                Intent intent = new Intent(context, WebSocketService.class);
                context.startService(intent);
            }
        }
    }

    /**
     * Headless framework fragment that only feeds its lifecycle into a ServiceBinding; the support
     * version below does the same.
     */
    public static class LifecycleFragment extends android.app.Fragment {
        private ServiceBinding helper = new ServiceBinding();

        public LifecycleFragment() {
        }

        /**
         * Replaces the default binding with the helper's shared one; a fragment recreated through
         * the no-argument constructor keeps its own binding, whose connection and context are
         * unset.
         */
        public static LifecycleFragment newInstance(ServiceBinding lifecycleHelper) {
            LifecycleFragment lifecycleSupportFragment = new LifecycleFragment();
            lifecycleSupportFragment.setHelper(lifecycleHelper);
            return lifecycleSupportFragment;
        }

        public void setHelper(ServiceBinding helper) {
            this.helper = helper;

        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Starts the service on each fragment creation, before onStart binds to it.
            helper.startService();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            helper.onDestroy2();
        }

        @Override
        public void onPause() {
            super.onPause();
            helper.onPause2();
        }

        @Override
        public void onResume() {
            super.onResume();
            helper.onResume2();
        }

        @Override
        public void onStart() {
            super.onStart();
            helper.onStart2();
        }

        @Override
        public void onStop() {
            super.onStop();
            helper.onStop2();
        }

        public ServiceBinding getHelper() {
            return helper;
        }
    }

    /**
     * Support-library twin of LifecycleFragment, used when the activity is a FragmentActivity.
     */
    public static class LifecycleSupportFragment extends Fragment {
        private ServiceBinding helper = new ServiceBinding();

        public LifecycleSupportFragment() {
        }

        public static LifecycleSupportFragment newInstance(ServiceBinding lifecycleHelper) {
            LifecycleSupportFragment lifecycleSupportFragment = new LifecycleSupportFragment();
            lifecycleSupportFragment.setHelper(lifecycleHelper);
            return lifecycleSupportFragment;
        }

        public void setHelper(ServiceBinding helper) {
            this.helper = helper;

        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            helper.startService();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            helper.onDestroy2();
        }

        @Override
        public void onPause() {
            super.onPause();
            helper.onPause2();
        }

        @Override
        public void onResume() {
            super.onResume();
            helper.onResume2();
        }

        @Override
        public void onStart() {
            super.onStart();
            helper.onStart2();
        }

        @Override
        public void onStop() {
            super.onStop();
            helper.onStop2();
        }

        public ServiceBinding getHelper() {
            return helper;
        }
    }
}

/*
 * Registers with the default EventBus on start and unregisters on stop. Subclasses override
 * onMessageEvent, which is delivered on the main thread.
 */
package garvidor.companyapp.training.Component;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An activity that hears the app's EventBus events while it is started.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onStart() {
        super.onStart();
        // Registering an already-registered subscriber makes EventBus throw, hence the guard.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }
}

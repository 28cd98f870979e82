/*
 * Keeps the Activity the fragment is attached to in activity, and offers rootView, for subclasses
 * to use.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class  BaseFragment extends Fragment{
    protected Activity activity;
    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
       // The Activity is set here on attach, so it is null before attachment.
       this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }
}

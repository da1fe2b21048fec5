/*
 * Hosts two tabs for events, a list and a month view, as child fragments swapped inside
 * frame_container. A segmented radio group, tinted with the theme colour, picks the tab. Its
 * selection listener matches the checked button's text against the tab title strings and replaces
 * the child fragment. The list tab is shown first, and it is also chosen when the text matches
 * neither title.
 */
package com.belmevan.iconnect365.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.MainActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

public class EventsFragment extends Fragment {

    @BindView(R.id.segmented)
    public SegmentedGroup segmented;
    @BindView(R.id.mListBtn)
    public RadioButton mListBtn;
    @BindView(R.id.mMonthBtn)
    public RadioButton mMonthBtn;
    /**
     * Both child instances are created in onViewCreated and reused on every tab switch, so a
     * fragment keeps its fields when the user switches back to it.
     */
    private EventMonthFragment eventMonthFragment;
    private EventListFragment eventListFragment;
    private Context context;

    public EventsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The context is stored before super.onAttach. It is then used to reach the MainActivity
        // methods and to read strings in the tab listener.
        this.context = context;
        super.onAttach(context);

    }

    @Override
    public void onResume() {
        // Hides the host's floating action button each time this screen resumes, but only when it
        // is hosted by MainActivity.
        if (context instanceof MainActivity) {
            ((MainActivity) context).hideFab(true);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int color = ThemePreferences.getThemeColor(context);
        if (context instanceof MainActivity) {
            ((MainActivity) context).titleChange(getString(R.string.events));
        }
        eventListFragment = new EventListFragment();
        eventMonthFragment = new EventMonthFragment();
        // The list tab is shown by default, before any radio button is checked.
        replaceFragment(eventListFragment);
        segmented.setTintColor(color);
        segmented.setOnCheckedChangeListener((radioGroup, checkId) -> {
            RadioButton radioButton = radioGroup.findViewById(checkId);
            // A checkId of -1 means the selection was cleared. In that case, or if no button is
            // found, the current child fragment is left in place.
            if (radioButton != null && checkId > -1) {
                // The tab is identified by its label text, not its id. The listTabTitle and
                // monthTabTitle strings must match the button labels, or the list tab is used.
                if (radioButton.getText().toString().equals(context.getString(R.string.listTabTitle))) {
                    replaceFragment(eventListFragment);
                } else if (radioButton.getText().toString().equals(context.getString(R.string.monthTabTitle))) {
                    replaceFragment(eventMonthFragment);
                } else {
                    replaceFragment(eventListFragment);
                }
            }
        });
    }


    /**
     * Replaces whatever is in frame_container with the given fragment, using a fade. Because this
     * uses the child fragment manager, the tabs belong to this fragment's lifecycle. The
     * transaction is committed without being added to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                commit();
    }
}

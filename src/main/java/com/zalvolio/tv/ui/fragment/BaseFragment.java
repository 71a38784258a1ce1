/*
 * Empty subclass of the framework android.app.Fragment, adding no members.
 */
package com.zalvolio.tv.ui.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {

}

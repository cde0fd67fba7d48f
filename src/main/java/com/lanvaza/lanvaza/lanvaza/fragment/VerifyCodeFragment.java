/*
 * Declares a fragment that adds nothing to BaseFragment.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

public class VerifyCodeFragment extends BaseFragment {
}

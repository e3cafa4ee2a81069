/*
 * Chooses which child fragment to show in the R.id.fragment container: a login fragment while the
 * user is not logged in, and the payment fragment once the user is logged in. The check is
 * repeated in onResume and whenever the fragment becomes visible to the user. Both callers open a
 * new transaction from getFragmentManager() and commit it at once.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendator.base.bean.BeanUser;
import com.garrenor.R;

public class SmallRedHatFragment extends Fragment {
    private View rootView;
    /**
     * Replaced by a new transaction on every call, because a committed transaction cannot be
     * reused.
     */
    FragmentTransaction transaction;
    Fragment fragment_login;
    Fragment fragment_redhat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_smallredhat, null);
            initView();

        return rootView;
    }

    /**
     * Must run before onResume or setUserVisibleHint use the child fragments, since both call
     * isAdded on them.
     */
    private void initView() {
        // Both children are created once per fragment instance and kept when the view is recreated.
        // The isAdded checks below keep each one from being added twice.
        if (fragment_login == null) {
            fragment_login = new LoginSmallRedHatFragment();
        }
        if (fragment_redhat == null) {
            fragment_redhat = new SmallHatPayFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The login state is read fresh on each resume, so logging in elsewhere switches the child
        // the next time this fragment resumes.
        transaction = getFragmentManager().beginTransaction();

        if (!BeanUser.isLogin(getContext())){
            if (!fragment_login.isAdded()){
                //如果该登录界面没有Add给Activity管理，那么就去做一次添加
                transaction.add(R.id.fragment, fragment_login, "login").show(fragment_login).commit() ;
            }else {
                //如果该登录界面已经在Activity管理中，那么说明之前已经添加过该界面，那么就把该导航栏引导的目标界面个其给显示出来
                transaction.show(fragment_login).commit();
            }
        }else {
            // Hiding the login child is part of the same transaction as showing the pay child, so
            // one commit applies both.
            if (fragment_login.isAdded()){
                transaction.hide(fragment_login);
            }
            if (!fragment_redhat.isAdded()){
                // Unlike the login child, the pay child is added without a tag.
                transaction.add(R.id.fragment, fragment_redhat).show(fragment_redhat).commit();
            }else {
                transaction.show(fragment_redhat).commit();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before this fragment is attached or before onCreateView has
        // created the children. isAdded and the null check skip those calls.
        if (isVisibleToUser && isAdded() && fragment_login != null) {
            transaction = getFragmentManager().beginTransaction();
            if (!BeanUser.isLogin(getContext())){
                if (!fragment_login.isAdded()){
                    //如果该登录界面没有Add给Activity管理，那么就去做一次添加
                    transaction.add(R.id.fragment, fragment_login, "login").show(fragment_login).commit() ;
                }else {
                    //如果该登录界面已经在Activity管理中，那么说明之前已经添加过该界面，那么就把该导航栏引导的目标界面个其给显示出来
                    transaction.show(fragment_login).commit();
                }
            }else {
                if (!fragment_redhat.isAdded()){
                    transaction.add(R.id.fragment, fragment_redhat).show(fragment_redhat).commit();
                }else {
                    transaction.show(fragment_redhat).commit();
                }
            }
        }
    }
}

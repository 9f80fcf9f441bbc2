/*
 * Base fragment that inflates its layout once and turns lifecycle events into one lazy init call
 * plus paired visibility callbacks. onCreateView, onResume and setUserVisibleHint all go through
 * dispatchVisible. Once the view exists, it runs initData a single time and onVisible once per
 * visible period. onPause sends onInvisible and clears dataLoaded, so the next resume sends
 * onVisible again. The user-visible hint is not consulted here, so initData runs as soon as the
 * view is inflated.
 */
package com.zalrelin.star.inour.sky.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

  public View rootView;
  public boolean viewCreated = false;
  public boolean dataInitialized = false;
  /**
   * Tracks whether onVisible was the last callback sent. Toggling it keeps onVisible and
   * onInvisible strictly alternating across resume/pause cycles.
   */
  public boolean dataLoaded;

  public abstract int getLayoutId();

  public abstract void initData();

  public <T extends View> T findView(int id) {
    return getRootView().findViewById(id);
  }

  public void onVisible() {
  }

  public void onInvisible() {
  }

  public View getRootView() {
    return rootView;
  }

  /**
   * Returns before the view exists, so setUserVisibleHint calls that arrive ahead of onCreateView
   * have no effect.
   */
  public final void dispatchVisible() {
    if (!viewCreated) {
      return;
    }
    if (!dataInitialized) {
      lazyInit();
      dataInitialized = true;
    }
    if (!dataLoaded) {
      onVisible();
      dataLoaded = true;
    }
  }

  public final void lazyInit() {
    initData();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  final public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // A second onCreateView returns the cached view without re-inflating or re-running
    // dispatchVisible. The following onResume still dispatches.
    if (rootView != null) {
      return rootView;
    }
    rootView = inflater.inflate(getLayoutId(), container, false);
    viewCreated = true;
    dispatchVisible();
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    viewCreated = false;
    dataInitialized = false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (viewCreated && dataInitialized) {
      if (dataLoaded) {
        onInvisible();
        dataLoaded = false;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    dispatchVisible();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    dispatchVisible();
  }
}

/*
 * Loads chat rooms for ChatRoomView and drives its loading, list and empty states. onStart first
 * has the view build its list, then subscribes; onDetach disposes that subscription. Rooms whose
 * group belongs to an unavailable organization are dropped before the view sees them. An empty
 * result and any error both end in showEmpty.
 */
package app.project.select;

import com.lanvaza.model.GroupChatRoom;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.MemberRepository;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

public class ChatRoomPresenter extends BasePresenter {
  private static final String TAG = "v0";
  private ChatRoomView view;
  protected MemberRepository chatRoomLogic;
  private Disposable roomsDisposable;

  public ChatRoomPresenter(ChatRoomView view) {
    this.view = view;
    chatRoomLogic = new MemberRepository();
  }

  @Override public void onStart() {
    super.onStart();
    view.initView();
    loadRooms();
  }

  @Override public void onDetach() {
    super.onDetach();
    if (roomsDisposable != null) {
      roomsDisposable.dispose();
    }
  }

  private void loadRooms() {
    // Each emitted list is flattened, filtered and gathered back into one list; with no rooms,
    // toList still emits an empty list. doOnTerminate hides the spinner on both success and error.
    roomsDisposable = chatRoomLogic.getGroupChatRooms()
        .flatMap(Observable::fromIterable)
        .filter(ChatRoomPresenter::isAvailable)
        .toList()
        .toObservable()
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::showLoading)
        .doOnTerminate(this::hideLoading)
        .subscribe(this::onRoomsLoaded, this::onLoadError);

  }

  /**
   * Rooms with no organization id always pass; others need a plan that reports the organization
   * available. getGroup is called on every room, so an exception here reaches onLoadError and the
   * screen shows empty.
   */
  private static boolean isAvailable(GroupChatRoom room) throws Exception {
    return room.getGroup().get_organizationId() == null || room.getGroup().getOrganization().getPlan().isOrgAvailable();
  }

  private void showLoading(Disposable disposable) throws Exception {
    view.showProgressBar();
  }

  private void hideLoading() throws Exception {
    view.dismissProgressBar();
  }

  private void onRoomsLoaded(List<GroupChatRoom> rooms) throws Exception {
    if (rooms == null || rooms.isEmpty()) {
      view.showEmpty();
    } else {
      view.showRooms(rooms);
    }
  }

  private void onLoadError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable.getCause(), throwable);
    view.showEmpty();
  }
}

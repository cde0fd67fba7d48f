/*
 * Loads member lists for a member-selection view. loadCollection asks for recommended members by
 * type, shows a progress dialog while the request runs, and sends the results or the error to the
 * view on the main thread. fetchCollection instead returns a search Single for the superclass to
 * consume. Both convert TbUser results to members in their original order.
 */
package member3

import android.annotation.SuppressLint
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.todo.R
import com.lanvaza.todo.client.request.SearchMembersQuery
import com.lanvaza.todo.client.response.PagedResponse
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TbUser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class MemberSearchPresenter(followerManageView: SelectView) : MemberSelectPresenter() {

    private val todoLogic: TodoLogic = TodoLogic()

    init {
        // The constructor's view is stored in the inherited view field, which every callback below
        // reads.
        view = followerManageView
    }

    private fun toMembers(result: List<TbUser>): List<Any> {
        // The list is sized to the result up front, and member order follows the input.
        val members = ArrayList<Any>(result.size)
        for (user in result) {
            members.add(user.toMember())
        }
        return members
    }


    private fun showProgress(disposable: Disposable) {
        view?.showProgressDialog(R.string.wait)
    }

    private fun hideProgress() {
        view?.dismissProgressDialog()
    }

    private fun onMembersLoaded(members: List<Any>) {
        // An empty result does not update the view at all, so the previous list stays on screen; a
        // null view would throw here.
        if (members.isNotEmpty()) {
            view!!.showMembers(members)
        }
    }

    private fun onMembersError(e: Throwable) {
        view?.showError(e)
    }

    @SuppressLint("CheckResult")
    override fun loadCollection(id: String?, type: String?, searchStr: String?, searchNodeId: String?, searchMemberId: String?, excludedIds: List<String>?, data: UserCollectionData?) {
        // Nothing loads unless both searchMemberId and type are present, although only type is
        // used in the request.
        if (searchMemberId == null || type == null) return
        todoLogic.memberRecommend(type)
                .map { result -> toMembers(result) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable -> showProgress(disposable) }
                .doFinally { hideProgress() }
                .subscribe({ members -> onMembersLoaded(members) }
                ) { e -> onMembersError(e) }

    }

    private fun pagedToMembers(pagedResponse: PagedResponse<TbUser>): List<Any> {
        val users = ArrayList<Any>()
        val data = pagedResponse.data
        // Null page data yields an empty list instead of failing.
        if (data != null) {
            users.addAll(data.map { it.toMember() })
        }
        return users
    }

    override fun fetchCollection(type: String?, targetId: String?, entityId: String?, searchStr: String?, searchMemberId: String?, reLoadMore: Boolean): Single<List<Any>> {
        // Only the search string, the member id and the literal "50" are set; the other query
        // fields stay null.
        val queryCondition = SearchMembersQuery(searchStr, searchMemberId, null, "50",
                null, null, null, null)
        return todoLogic.searchMembers(queryCondition)
                .map { pagedResponse -> pagedToMembers(pagedResponse) }
    }
}

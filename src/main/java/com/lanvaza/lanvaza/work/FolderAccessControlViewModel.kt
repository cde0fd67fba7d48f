/*
 * Holds a folder (Collection) and exposes its access level, the reason it cannot be changed,
 * whether it is configurable and its list of privilege owners as LiveData for the UI.
 * initCollection must run first, since every other method reads the lateinit collection. Each
 * server request is observed on the main thread and emits START on subscribe and TERMINATE when it
 * ends. Results flow through applyCollection, which merges the server copy into the held
 * collection and republishes the derived values. Member edits are sent to the server and then
 * followed by a full reload, rather than being applied locally.
 */
package com.lanvaza.lanvaza.work

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.SingleLiveEvent2
import com.lanvaza.domain.FolderAccessLevelType
import com.lanvaza.logic.MemberLogic
import com.lanvaza.logic.UserLogic
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.Collection
import com.lanvaza.model.Member
import com.lanvaza.model.SimpleUser
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.repoimpl.network.toFolderAccessLevel
import com.lanvaza.repoimpl.network.toFolderAccessLevelString
import androidx.lifecycle.map
import io.reactivex.android.schedulers.AndroidSchedulers

class FolderAccessControlViewModel : ViewModel() {
    private var workLogic = WorkLogic()
    private val memberLogic = MemberLogic()
    private val userLogic = UserLogic()
    private val membersLiveData = MutableLiveData<List<Member>>()

    /**
     * Reading this before initCollection throws UninitializedPropertyAccessException.
     */
    lateinit var collection: Collection

    private val causeLiveData = MutableLiveData<CauseOfUnchangeableAccessLevel>()
    private val configurableLiveData = MutableLiveData<Boolean>()
    private val accessLevelLiveData = MutableLiveData<FolderAccessLevelType>()
    private val ownersLiveData = MutableLiveData<List<AccessPrivilegeOwner>>()
    private val statusEvent = SingleLiveEvent2<OperationStatus>()

    /**
     * Only involvers, visible and lockedConfigurabilityBy are copied into the held collection; its
     * other fields keep their earlier values.
     */
    private fun applyCollection(collection: Collection) {
        // A response without a creator id falls back to the known one, so the creator can still be
        // found and marked.
        if (collection._creatorId == null) {
            collection._creatorId = this.collection._creatorId
        }
        // Reorders the incoming list in place before it is stored, so the creator is shown first.
        moveCreatorToFront(collection.involvers, collection._creatorId)
        this.collection.involvers = collection.involvers
        this.collection.visible = collection.visible
        this.collection.lockedConfigurabilityBy = collection.lockedConfigurabilityBy
        // When the value is null, the cause and access level LiveData keep their previous values.
        this.collection.lockedConfigurabilityBy?.let {
            this.causeLiveData.value = CauseOfUnchangeableAccessLevel.fromValue(it)
        }
        this.collection.visible?.let {
            accessLevelLiveData.value = toFolderAccessLevel(it)
        }
        // An owner whose id equals the creator id gets CREATOR and every other owner gets MEMBER;
        // null involvers give an empty list.
        this.ownersLiveData.value = collection.involvers.orEmpty().mapTo(mutableListOf()) { member ->
            AccessPrivilegeOwner(
                    id = member._id,
                    name = member.name,
                    avatarUrl = member.avatarUrl,
                    role = if (member._id == collection._creatorId) {
                        Role.CREATOR
                    } else {
                        Role.MEMBER
                    },
                    isVirtual = member.isVirtual)
        }
    }

    private fun updateCollectionInvolvers(data: UserCollectionData) {
        data.originFollowers = collection.involvers
        workLogic.updateCollectionFollowers(collection._id, data).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { statusEvent.value = OperationStatus.START }
                .doAfterTerminate { statusEvent.value = OperationStatus.TERMINATE }
                .subscribe {
                    // The update response is not applied; a full detail reload refreshes every
                    // field.
                    reloadCollection()
                }
    }

    /**
     * Swaps the creator with the first element instead of shifting the others, so [A, B, C] with
     * creator C becomes [C, B, A]. Nothing changes if the list or id is null, if the creator is
     * absent, or if it is already first.
     */
    private fun moveCreatorToFront(list: MutableList<Member>?, creatorId: String?) {
        if (list != null && creatorId != null) {
            for (i in 0 until list.size) {
                if (list[i]._id == creatorId) {
                    if (i != 0) {
                        val tmp = list[0]
                        list[0] = list[i]
                        list[i] = tmp
                    }
                    return
                }
            }
        }
    }

    /**
     * True only when the level is PRIVILEGE_OWNERS and the collection is configurable. collection
     * is read each time the level changes. Each access to this getter builds a new mapped
     * LiveData, and the same holds for the getters below.
     */
    val canConfigure
        @MainThread
        get() =
            accessLevelLiveData.map {
                it == FolderAccessLevelType.PRIVILEGE_OWNERS && collection.isConfigurable
            }

    fun initCollection(folder: Collection) {
        this.collection = folder
        configurableLiveData.value = folder.isConfigurable
        // A folder that is already open to ALL is applied as given; any other level first fetches
        // the detail from the server.
        if (collection.visible == toFolderAccessLevelString(FolderAccessLevelType.ALL)) {
            applyCollection(folder)
        } else {
            reloadCollection()
        }
    }

    fun toggleAccessLevel() {
        // Does nothing unless the folder was marked configurable. A null or ALL level switches to
        // PRIVILEGE_OWNERS, and PRIVILEGE_OWNERS switches to ALL.
        if (configurableLiveData.value == true) {
            val newAccessLevel = when (accessLevelLiveData.value) {
                FolderAccessLevelType.PRIVILEGE_OWNERS -> FolderAccessLevelType.ALL
                else -> FolderAccessLevelType.PRIVILEGE_OWNERS
            }
            workLogic.updateCollectionAccess(collection._id, newAccessLevel)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { statusEvent.value = OperationStatus.START }
                    .doAfterTerminate { statusEvent.value = OperationStatus.TERMINATE }
                    .subscribe {
                        // The server's updated collection is applied directly, without a reload.
                        applyCollection(it)
                    }
        }
    }

    val configurable
        @MainThread
        get() = configurableLiveData.map { it }

    val causeOfUnchangeableAccessLevel
        @MainThread
        get() = causeLiveData.map {
            it
        }

    val accessLevel
        @MainThread
        get() = accessLevelLiveData.map {
            it
        }

    val operationStatus
        @MainThread
        get() = statusEvent.map { it }

    val owners
        @MainThread
        get() = ownersLiveData.map {
            it
        }

    fun updateCollectionFollowers(userCollectionData: UserCollectionData) {
        userCollectionData.originFollowers = collection.involvers
        updateCollectionInvolvers(userCollectionData)
    }

    fun reloadCollection() {
        workLogic.getCollectionDetail(collection._id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { statusEvent.value = OperationStatus.START }
                .doAfterTerminate { statusEvent.value = OperationStatus.TERMINATE }
                .subscribe { collection ->
                    applyCollection(collection)
                }
    }

    /**
     * List.remove drops the first element equal to the Member built from the owner. If Member
     * equality does not match it, the involvers are sent unchanged.
     */
    fun removeOwner(accessPrivilegeOwner: AccessPrivilegeOwner) {
        val mutableList = mutableListOf<Member>().apply {
            addAll(collection.involvers)
            remove(Member(SimpleUser(accessPrivilegeOwner.id, accessPrivilegeOwner.name, accessPrivilegeOwner.avatarUrl)))
        }
        updateCollectionInvolvers(UserCollectionData(mutableList))
    }

    /**
     * equals and hashCode both cover all five fields. id is a var, so changing it while the object
     * is held in a hash-based collection breaks lookups there.
     */
    class AccessPrivilegeOwner(
            var id: String,
            val name: String,
            val avatarUrl: String,
            val role: Role?,
            isVirtual: Boolean) {
        private val virtual = isVirtual
        val isVirtual
            get() = virtual

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccessPrivilegeOwner) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (avatarUrl != other.avatarUrl) return false
            if (role != other.role) return false
            return virtual == other.virtual
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + avatarUrl.hashCode()
            result = 31 * result + (role?.hashCode() ?: 0)
            result = 31 * result + (if (virtual) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "AccessPrivilegeOwner(id=$id, name=$name, avatarUrl=$avatarUrl, role=$role, isVirtual=$virtual)"
        }
    }

    enum class Role {
        CREATOR,
        MEMBER,
    }

    enum class OperationStatus {
        START,
        TERMINATE
    }

    /**
     * fromValue matches the value against lockedConfigurabilityBy ignoring case, so "Parent" gives
     * LOCKED_BY_ANCESTOR; any text that matches no entry gives NULL.
     */
    enum class CauseOfUnchangeableAccessLevel(val value: String) {
        NULL(""),
        LOCKED_BY_ANCESTOR("parent"),
        LOCKED_BY_DESCENDANTS("children"),
        ;

        companion object {
            fun fromValue(value: String): CauseOfUnchangeableAccessLevel {
                return values().filter { it.value.equals(value, ignoreCase = true) }.firstOrNull()
                        ?: NULL
            }
        }
    }
}

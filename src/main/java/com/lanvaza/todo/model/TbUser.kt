package com.lanvaza.todo.model

import com.lanvaza.model.Member
import java.io.Serializable

data class TbUser(
    var userId: String,
    var name: String,
    var avatar: String? = null,
    var pinyin: String? = null,
    var py: String? = null,
    var email: String? = null
) : Serializable {

    fun toMember(): Member = Member().apply {
        // Inside apply, plain this is the Member, so this@TbUser is needed to read the source
        // user's fields.
        // A Member's _id is its user's id, as the pickers read it.
        set_id(this@TbUser.userId)
        set_userId(this@TbUser.userId)
        this.setName(this@TbUser.name)
        this.setAvatarUrl(this@TbUser.avatar)
        this.setPinyin(this@TbUser.pinyin)
        this.setEmail(this@TbUser.email)
    }

    companion object{
        const val ALL_USER_ID = "-1"
    }
}

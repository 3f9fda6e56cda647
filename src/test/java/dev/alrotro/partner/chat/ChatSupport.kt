/*
 * Shared helpers for the chat and notification tests: seeding two accounts, reading RecyclerView
 * rows, reading dialog hints, building an address with no listener, and driving the home and
 * message screens. rows returns only the holders laid out after frames() runs. bound creates and
 * binds a fresh holder for every adapter position, so it also sees items off screen. openChat
 * chains the rest: it switches to the inbox tab, polls for the partner's row and taps it. Because
 * Robolectric does not launch started activities itself, it then builds MessageActivity from the
 * recorded intent.
 */
package dev.alrotro.partner.chat

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.frames
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.signedInAccount
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.activity.msg.MessageActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Account
import java.net.ServerSocket

/** Anna, signed in on this device, and Bob, who has written [text] to her. */
fun annaAndBob(text: String = "Hi"): Pair<Account, Account> {
    val anna = signedInAccount("Anna", 0)
    val bob = server.state.createAccount("Bob", 1)
    // Bob's message is what gives Anna an inbox row for the chat.
    server.state.sendMessage(bob.id, anna.id, text)
    return anna to bob
}

/** The rows a list shows now, laid out, in adapter order. */
fun rows(activity: Activity, listId: Int): List<View> {
    frames()
    // A missing list, or one with no adapter, yields no rows.
    val list = activity.findViewById<RecyclerView>(listId) ?: return emptyList()
    // mapNotNull drops positions that have no laid-out holder, so the result can be shorter than
    // itemCount.
    return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
}

/** Every item of a list bound by its adapter into a row of its own view type, on screen or not. */
fun Activity.bound(listId: Int): List<View> {
    val list = findViewById<RecyclerView>(listId) ?: return emptyList()
    // The cast lets createViewHolder and bindViewHolder accept the adapter's own holder type.
    @Suppress("UNCHECKED_CAST")
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // Each holder is new and never attached to the list, so reading it leaves the on-screen rows
    // untouched.
    return (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView }
}

/** The hint texts of the dialogs on screen. */
fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.findViewById<TextView>(R.id.hint_tv)?.text?.toString() }

/** A local address where nothing listens: the server out of reach. */
fun unreachableUrl() = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

/**
 * Returns null for a missing view or one that is not VISIBLE, so a hidden unread count reads as
 * null.
 */
fun View.text(id: Int): String? = findViewById<TextView>(id)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun HomeActivity.showTab(tab: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab
    frames()
}

/** Taps the inbox row of the chat with [name] and starts the screen that tap asks for. */
fun HomeActivity.openChat(name: String): MessageActivity {
    // The tab is switched only when the inbox is not already showing.
    if (navController().currentDestination?.id != R.id.tab_inbox) showTab(R.id.tab_inbox)
    await("the chat with $name in the inbox") { rows(this, R.id.inbox_rv).any { it.text(R.id.username) == name } }
    rows(this, R.id.inbox_rv).first { it.text(R.id.username) == name }.performClick()
    // nextStartedActivity consumes the intent the tap recorded.
    val intent = shadowOf(this).nextStartedActivity
    return Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
}

/** The texts of the chat's bubbles, newest first. */
fun MessageActivity.bubbles(): List<String?> = rows(this, R.id.chat_view_rv).map { it.text(R.id.msg_tv) }

fun MessageActivity.type(text: String) {
    findViewById<EditText>(R.id.message_et).setText(text)
    click(R.id.send_message_iv)
}

/*
 * Robolectric tests of the core chat. They cover text messages going both ways and being marked
 * read, a message fetched after a closed-app start, unread counts on a closed chat, clearing
 * history, paging in older messages, refusing non-numeric chat links, and the sender's handling of
 * an OK answer without a message. The tests drive the screens through the ChatSupport helpers and
 * check the in-process server state. Where the screens show nothing, they reach repositories and
 * MessageSenderService directly through the Koin context.
 */
package dev.alrotro.partner.chat

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ui.MessageAdapter
import app.database.repository.MessageRepository
import app.service.MessageSenderService
import com.google.android.material.bottomnavigation.BottomNavigationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.signedInAccount
import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.data.model.socket.SendMessageResponse
import dev.alrotro.partner.ui.activity.msg.MessageActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatTest : AppTest() {

    @Test
    fun textMessagesGoBothWaysAndAreMarkedRead() {
        val (anna, bob) = annaAndBob("Hello Anna")
        val home = launchHome().get()
        val chat = home.openChat("Bob")
        // bubbles() reads newest first, so a single row is Bob's message.
        await("Bob's message") { chat.bubbles() == listOf("Hello Anna") }

        chat.type("Hi Bob")
        chat.type("How are you?")
        await("both messages on the server") {
            // The server keeps the order in which the two sends arrived.
            server.state.messages.filter { it.from == anna.id && it.to == bob.id }.map { it.text } == listOf("Hi Bob", "How are you?")
        }
        await("both shown as sent") {
            rows(chat, R.id.chat_view_rv).take(2).all {
                // A sent message shows the white check drawable; it is compared by the resource id
                // it was created from.
                shadowOf(it.findViewById<ImageView>(R.id.msg_status).drawable).createdFromResId == R.drawable.ic_check_white_24dp
            }
        }
        // Newest first: Anna's two messages sit above Bob's.
        assertEquals(listOf("How are you?", "Hi Bob", "Hello Anna"), chat.bubbles())

        server.state.sendMessage(bob.id, anna.id, "Fine, thanks")
        // A message pushed while the chat is open appears at the top without reopening it.
        await("the pushed message in the open chat") { chat.bubbles().firstOrNull() == "Fine, thanks" }
        // With the chat open, every message from Bob ends up marked read on the server.
        await("Bob's messages read on the server") { server.state.messages.filter { it.from == bob.id }.all { it.read } }

        val row = rows(home, R.id.inbox_rv).single()
        assertEquals("Fine, thanks", row.text(R.id.recent_chat_tv))
        // Null because the unread view is hidden once everything is read.
        assertNull(row.text(R.id.unread))
    }

    @Test
    fun aMessageThatCameWhileTheAppWasClosedIsFetchedAfterTheSocketLoginAndTheInboxLinkOpensTheInbox() {
        val anna = loggedIn("Anna", 0)
        val bob = server.state.createAccount("Bob", 1)
        server.state.sendMessage(bob.id, anna.id, "While you were away")
        // The INBOX string resource is the link's Uri. Opening home with it has to select the
        // inbox tab.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.INBOX)))
        val home = launchHome(link).get()
        await("the message in the inbox") { rows(home, R.id.inbox_rv).singleOrNull()?.text(R.id.recent_chat_tv) == "While you were away" }
        assertEquals(R.id.tab_inbox, home.navController().currentDestination?.id)
    }

    @Test
    fun aMessageToAClosedChatIsCountedUntilTheChatOpens() {
        val anna = signedInAccount("Anna", 0)
        val bob = server.state.createAccount("Bob", 1)
        val home = launchHome().get()
        home.showTab(R.id.tab_inbox)
        // The message is sent only after the server reports Anna online, so it arrives as a push
        // to the running app.
        await("Anna online") { server.state.userJson(null, anna)["online"].asBoolean }
        server.state.sendMessage(bob.id, anna.id, "Are you there?")

        val badge = { home.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.tab_inbox) }
        // The badge has to be visible and count exactly this one message.
        await("the inbox badge") { badge()?.isVisible == true && badge()?.number == 1 }
        await("the chat's unread count") { rows(home, R.id.inbox_rv).singleOrNull()?.text(R.id.unread) == "1" }

        val chat = home.openChat("Bob")
        await("the message in the chat") { chat.bubbles() == listOf("Are you there?") }
        // Opening the chat clears both the badge and the row's count.
        await("no badge") { badge()?.isVisible != true }
        await("no unread count") { rows(home, R.id.inbox_rv).single().text(R.id.unread) == null }
    }

    @Test
    fun clearingHistoryFromTheInboxRemovesTheChatOnceTheServerConfirms() {
        val anna = signedInAccount("Anna", 0)
        val bob = server.state.createAccount("Bob", 1)
        server.state.sendMessage(bob.id, anna.id, "Hello")
        server.state.sendMessage(bob.id, anna.id, "Still there?")
        val home = launchHome().get()
        home.showTab(R.id.tab_inbox)
        await("the chat") { rows(home, R.id.inbox_rv).size == 1 }

        // A long press on the chat row asks to clear the history; the confirmation goes to the
        // server.
        rows(home, R.id.inbox_rv).single().performLongClick()
        confirmLatestDialog()
        await("the chat gone from the inbox") { rows(home, R.id.inbox_rv).isEmpty() }
        // The server hides Bob's messages for Anna through hiddenFor rather than deleting them.
        assertTrue(server.state.messages.filter { it.from == bob.id }.all { anna.id in it.hiddenFor })
        // The local database keeps no message for the chat either.
        assertNull(runBlocking { KoinContextHandler.get().get<MessageRepository>().messageDao.getLastMessageByChatId(bob.id) })
    }

    @Test
    fun olderMessagesPageInWhileScrollingUp() {
        val anna = signedInAccount("Anna", 0)
        val bob = server.state.createAccount("Bob", 1)
        // Sends "Message 1" to "Message 100" in order, with a two-millisecond pause so consecutive
        // sends fall in different milliseconds.
        val sent = (1..100).map { "Message $it".also { text -> server.state.sendMessage(bob.id, anna.id, text); Thread.sleep(2) } }
        val home = launchHome().get()
        home.showTab(R.id.tab_inbox)
        await("all of them stored") { rows(home, R.id.inbox_rv).singleOrNull()?.text(R.id.recent_chat_tv) == "Message 100" }
        val chat = home.openChat("Bob")
        val list = chat.findViewById<RecyclerView>(R.id.chat_view_rv)
        // The paged adapter's current list keeps unloaded positions as null entries, which map to
        // null texts.
        val loaded = { (list.adapter as MessageAdapter).currentList.orEmpty().map { it?.text } }
        // The size of 100 counts the unloaded placeholders as well; only the newest page is
        // filled.
        await("the newest page") { loaded().size == 100 && loaded().first() == "Message 100" }
        assertNull("the oldest are not loaded yet", loaded().last())

        // Each poll scrolls up 1500 pixels, until the oldest position holds its message.
        await("the oldest messages while scrolling up") { list.scrollBy(0, -1500); loaded().last() == "Message 1" }
        // The fully loaded list runs newest first, the reverse of send order.
        assertEquals(sent.reversed(), loaded())
    }

    @Test
    fun aChatLinkWithoutANumericIdClosesTheScreen() {
        signedInAccount("Anna", 0)
        // Both the query form and the path form of the link must close the screen.
        for (link in listOf("partner://chat?id=abc", "partner://chat/id/abc")) {
            val screen = Robolectric.buildActivity(MessageActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
            assertTrue(link, screen.isFinishing)
        }
    }

    @Test
    fun anOkSendAnswerWithoutTheMessageFreesTheSender() {
        val sender = KoinContextHandler.get().get<MessageSenderService>()
        val message = MessageEntity(-7, -7, 1, 2, "Hi", 1000, 0, 0, 0, true, "", 0)
        // The pending message is set by hand, so only onMessageSent decides whether it is cleared.
        sender.pendingMessage = message
        // The answer's first flag is true and its last three fields are null: an OK with no
        // message attached.
        sender.onMessageSent(message, SendMessageResponse(true, false, 0, null, null, null))
        assertNull(sender.pendingMessage)
    }
}

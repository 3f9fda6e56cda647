/*
 * Robolectric tests of the chat extras: a sticker, a ready message and a cropped image reaching
 * the partner, blocking and reporting from the chat menu, a rating offer on the second chat open,
 * and retrying a failed image upload. Each test seeds the in-process server with annaAndBob,
 * launches the home screen and opens Bob's chat through the inbox. It then drives the views and
 * polls with await until the server state or the chat rows match. The helpers pickImage, sentTo
 * and kind turn the cropper round trip, server messages and bubble views into values the
 * assertions can compare.
 */
package dev.alrotro.partner.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.gson.JsonParser
import com.theartofdev.edmodo.cropper.CropImageActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.frames
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.ui.activity.msg.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import server.Fail
import server.png
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatExtrasTest : AppTest() {

    /** Taps the image button, confirms the hint and picks a PNG through the cropper. */
    private fun MessageActivity.pickImage() {
        click(R.id.image_iv)
        confirmLatestDialog()
        // The image button starts the cropper for a result. Its intent is replayed into a real
        // CropImageActivity so that the crop flow runs under Robolectric.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, shadowOf(this).nextStartedActivityForResult.intent).setup().get()
        // This file in the cache dir is what the cropper receives as the picked image.
        val picked = File(cacheDir, "picked.png").apply { writeBytes(png(0x4F86C6, 64)) }
        // The cropper's own pick request is answered with the file's Uri. Then the cropper's
        // result code and intent are passed back to the chat, which takes the upload from there.
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        shadowOf(this).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /**
     * Messages the server stored for the given recipient id, in the server's order; the
     * destructuring below relies on that order.
     */
    private fun sentTo(to: Int) = server.state.messages.filter { it.to == to }

    /** The bubble's kind: the image bubble has a download icon, the sticker one an image, the text one its text. */
    private fun View.kind() = when {
        // The download icon is checked first, so a row that also holds msg_iv still counts as an
        // image.
        findViewById<View>(R.id.msg_download_ic) != null -> "image"
        findViewById<View>(R.id.msg_iv) != null -> "sticker"
        else -> "text:" + text(R.id.msg_tv)
    }

    @Test
    fun stickerImageAndReadyMessageReachThePartnerAsTheirKinds() {
        val (anna, bob) = annaAndBob()
        val home = launchHome().get()
        // Waits until the stored sticker-set info holds set id 101, so the sticker panel has a set
        // to show.
        await("the sticker sets the config names") { prefs.getString("apk_key_sticker_set_list_info", "")!!.contains("\"id\":101") }
        val chat = home.openChat("Bob")

        chat.click(R.id.sticker_iv)
        await("the first sticker set") { rows(chat, R.id.stickers_rv).isNotEmpty() }
        rows(chat, R.id.stickers_rv).first().findViewById<View>(R.id.sticker_item_thumb_iv).performClick()
        chat.click(R.id.ready_msg_iv)
        await("the ready messages") { rows(chat, R.id.ready_msg_rv).size == 3 }
        // The second of the three ready messages is the one asserted below as "Nice to meet you.".
        rows(chat, R.id.ready_msg_rv)[1].performClick()
        chat.pickImage()

        await("three messages for Bob") { sentTo(bob.id).size == 3 }
        // Destructured in send order: sticker, then ready message, then image.
        val (sticker, ready, image) = sentTo(bob.id)
        // The sticker is sent as type 1 with its text exactly as asserted. The ready message is
        // type 3, with JSON text whose "text" field holds the phrase.
        assertEquals(1 to "1:101:files/st1_1.png:false", sticker.type to sticker.text)
        assertEquals(3 to "Nice to meet you.", ready.type to JsonParser.parseString(ready.text).asJsonObject["text"].asString)
        // The image message's text is JSON whose "photo" field is the key the upload is stored
        // under on the server.
        val photo = JsonParser.parseString(image.text).asJsonObject["photo"].asString
        assertEquals(2, image.type)
        assertNotNull("the upload is stored", server.state.uploads[photo])
        // Bob's updates read from all-zero offsets, reduced to each entry's message object.
        val received = server.state.updates(bob, 0, 0, 0, 0)["result"].asJsonArray.map { it.asJsonObject["message"].asJsonObject }
        assertTrue("Bob receives the photo's URL", received.any { it["type"].asInt == 2 && photo in it["text"].asString })
        val kinds = listOf("image", "text:Nice to meet you.", "sticker")
        // The rows run newest first, so the three sends appear in reverse order above Bob's
        // earlier "Hi".
        await("the three bubbles") { chat.bound(R.id.chat_view_rv).map { it.kind() } == kinds + "text:Hi" }

        // Bob's app shows them as the same kinds: Bob sends them back.
        listOf(sticker, ready, image).forEach { server.state.sendMessage(bob.id, anna.id, it.text, it.type); Thread.sleep(2) }
        // Bob's copies arrive later, so the same three kinds repeat above Anna's.
        await("Bob's three bubbles above them") { chat.bound(R.id.chat_view_rv).map { it.kind() } == kinds + kinds + "text:Hi" }
    }

    @Test
    fun blockingAndReportingFromTheChatMenu() {
        val (anna, bob) = annaAndBob()
        val chat = launchHome().get().openChat("Bob")

        chat.click(R.id.more_iv)
        // Fires the block item on the popup the more button opened. frames() then lets the
        // confirmation dialog show before it is confirmed.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.chat_menu_block, 0)
        frames()
        confirmLatestDialog()
        // A block is stored as the pair (blocker id, blocked id).
        await("the block on the server") { (anna.id to bob.id) in server.state.blocks }
        // After the block, the server refuses Bob's message with a Fail carrying 403.
        val refusal = assertThrows(Fail::class.java) { server.state.sendMessage(bob.id, anna.id, "Hello?") }
        assertEquals(403 to "This user does not accept messages from you.", refusal.code to refusal.message)

        chat.click(R.id.more_iv)
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.chat_menu_report, 0)
        frames()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView().findViewById<EditText>(R.id.report_tv).setText("Spam links")
        confirmLatestDialog()
        await("the report on the server") { server.state.reports.any { it.from == anna.id && it.target == bob.id && it.text == "Spam links" } }
    }

    @Test
    fun everySecondChatOpenOffersPremiumForARating() {
        val (anna, bob) = annaAndBob()
        val home = launchHome().get()
        // The first open is finished at once; only the second open brings the rating offer.
        home.openChat("Bob").finish()
        val chat = home.openChat("Bob")
        val hint = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.hint_tv)?.text?.toString() }
        // The expected hint is the rating string formatted with the partner's name.
        await("the rating offer") { hint() == chat.getString(R.string.rate_for_premium_gift).format("Bob") }

        confirmLatestDialog()
        // Confirming starts the store link for this package.
        assertEquals("market://details?id=${chat.packageName}", shadowOf(chat).nextStartedActivity.dataString)
        // The server records the gift as the pair (Anna's id, 50).
        await("the gift on the server") { (anna.id to 50) in server.state.gifts }
        await("the gift's confirmation") { hint() == chat.getString(R.string.chat_premium_gift_received) }
    }

    @Test
    fun aFailedImageUploadOffersARetryThatSendsIt() {
        val (_, bob) = annaAndBob()
        val chat = launchHome().get().openChat("Bob")
        // The download URL is saved so it can be restored before the retry.
        val downloads = prefs.getString("mu_key_download_url", null)
        // Pointing downloads at a port with no listener makes the image upload fail.
        prefs.edit().putString("mu_key_download_url", unreachableUrl()).commit()

        chat.pickImage()
        // The newest bubble is the first row. Its download icon serves as the retry button.
        val retry = { rows(chat, R.id.chat_view_rv).first().findViewById<View>(R.id.msg_download_ic) }
        await("the retry on the image") { retry()?.visibility == View.VISIBLE }
        // A failed upload sends nothing to Bob.
        assertTrue(sentTo(bob.id).isEmpty())

        // Restored first, so that the retry's upload can reach the server.
        prefs.edit().putString("mu_key_download_url", downloads).commit()
        retry().performClick()
        await("the image sent") { sentTo(bob.id).singleOrNull()?.type == 2 }
        assertNotNull(server.state.uploads[JsonParser.parseString(sentTo(bob.id).single().text).asJsonObject["photo"].asString])
    }
}

package app.evvimex

import android.app.Activity
import android.os.Bundle

import app.ble.support.BlePlugin

import channel.Messenger

/**
 * The app's start. It creates the engine's messenger, registers the USB printer bridge as the
 * handler of its method channel and attaches the Bluetooth LE plugin to the same messenger. The
 * Dart side then talks to both through the messenger.
 */
class MainActivity : Activity() {

    lateinit var messenger: Messenger
    lateinit var blePlugin: BlePlugin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messenger = Messenger()
        messenger.setMethodCallHandler(USB_CHANNEL, UsbPrinterPlugin(applicationContext, 1))
        blePlugin = BlePlugin()
        blePlugin.attach(applicationContext, messenger)
    }

    override fun onDestroy() {
        blePlugin.detach()
        super.onDestroy()
    }

    companion object {
        const val USB_CHANNEL = "app.evvimex/usb_printer"
    }
}

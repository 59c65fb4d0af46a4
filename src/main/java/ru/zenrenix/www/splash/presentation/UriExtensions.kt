/*
 * Turns deep-link query parameters into connection settings. addr is required. port becomes -1
 * when it is missing, and otherwise Utils.str2Int parses it with -1 as the fallback. drvid and
 * drvpass fill login and newPasswordHash when they are present. The result is returned only if
 * address1 passes isNotNull or isEmptyLoginOrPass returns false; otherwise the result is null.
 */
@file:JvmName("UriExtensionsKt")

package ru.zenrenix.www.splash.presentation

import android.net.Uri
import ru.zenrenix.www.Network.NetworkAddressSettings
import ru.zenrenix.www.Network.NetworkConnectSettings
import ru.zenrenix.www.utils.Logger
import ru.zenrenix.www.utils.Utils

fun Uri.parseDeepLinks(): NetworkConnectSettings? =
	if (!getQueryParameter(CONTENT_ADDRESS).isNullOrEmpty()) {
		NetworkConnectSettings().apply {
			val address = getQueryParameter(CONTENT_ADDRESS)
			val portParameter = getQueryParameter(CONTENT_PORT)
			// For example, port=abc gives str2Int("abc", -1), and a link with no port parameter
			// gives -1 directly.
			val port = portParameter.let {
				if (it != null) Utils.str2Int(it, -1) else -1
			}
			address1 = NetworkAddressSettings(address, port)

			val driverId = getQueryParameter(CONTENT_DRIVER_ID)
			driverId?.also {
				login = it
			}
			getQueryParameter(CONTENT_DRIVER_PASS )?.also {
				newPasswordHash = it
			}

			Logger.debug("DeepLinks parameter$address $portParameter $driverId")
		}.takeIf { it.address1?.isNotNull() == true || it.isEmptyLoginOrPass().not() }
	} else null

private const val CONTENT_ADDRESS = "addr"
private const val CONTENT_PORT = "port"
private const val CONTENT_DRIVER_ID = "drvid"
private const val CONTENT_DRIVER_PASS = "drvpass"

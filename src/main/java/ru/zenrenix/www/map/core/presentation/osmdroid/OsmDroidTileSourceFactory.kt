/*
 * Builds the tile sources that the osmdroid map view chooses between: the library's Mapnik source,
 * a source over four fixed URL templates, and a source over hosts given by the caller. The last
 * two cover zoom levels 0 to 20, use PNG tiles and take the requested tile size in pixels.
 * Everything sits in the companion object, so callers never create an instance.
 */
package ru.zenrenix.www.map.core.presentation.osmdroid

import java.util.Locale
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.MapTileIndex

class OsmDroidTileSourceFactory {

    companion object {
        fun getMapnikTileSource(): OnlineTileSourceBase = TileSourceFactory.MAPNIK

        fun getGoogleTileSource(tileSizePx: Int): XYTileSource {
            val baseUrls = arrayOf(
                "https://mt0.google.com/vt/lyrs=m&x=%s&y=%s&z=%s&s=Galileo&hl=%s",
                "https://mt1.google.com/vt/lyrs=m&x=%s&y=%s&z=%s&s=Galileo&hl=%s",
                "https://mt2.google.com/vt/lyrs=m&x=%s&y=%s&z=%s&s=Galileo&hl=%s",
                "https://mt3.google.com/vt/lyrs=m&x=%s&y=%s&z=%s&s=Galileo&hl=%s",
            )

            return object : XYTileSource("Google", 0, 20, tileSizePx, ".png", baseUrls) {
                // Fills the template's placeholders in order with the tile's x, y and zoom and the
                // device language code. baseUrl is whichever template the base class picks.
                override fun getTileURLString(pMapTileIndex: Long): String =
                    String.format(
                        baseUrl,
                        MapTileIndex.getX(pMapTileIndex),
                        MapTileIndex.getY(pMapTileIndex),
                        MapTileIndex.getZoom(pMapTileIndex),
                        Locale.getDefault().language
                    )
            }
        }

        /**
         * With no override, the base class builds tile URLs from the given hosts.
         */
        fun getCustomTileSource(tileSizePx: Int, urls: List<String>): XYTileSource =
            object : XYTileSource("Custom", 0, 20, tileSizePx, ".png", urls.toTypedArray()) {}
    }
}

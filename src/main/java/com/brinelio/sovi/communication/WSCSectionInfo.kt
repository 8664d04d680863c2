/*
 * Builds the sections request of a grouped browse and turns each section element into a
 * SectionInfo, in document order. The request reuses the browse options with only the sections
 * parameter changed. The anonymous handler fills one list as elements start, so a reply with no
 * section elements gives an empty list.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.model.content.SectionInfo
import java.io.InputStream
import javax.xml.parsers.SAXParser
import okhttp3.Request
import org.xml.sax.Attributes

/**
 * Asks a grouped browse URL for its sections (sections=1). Reply:
 * <sections><section name="A" length="12"/>...</sections>; each is then fetched with section=name.
 */
internal class WSCSectionInfo(private val browseOptions: BrowseOptions) :
    WebServiceCall<MutableList<SectionInfo>>(browseOptions.service) {

    override fun createRequest(builder: Request.Builder) {
        // replaceParameter sets sections to 1 even when the options already carry another value;
        // host comes from the base call.
        builder.url(browseOptions.buildUpon().replaceParameter("sections", "1").build().toUrl(host))
    }

    override fun parseResult(parser: SAXParser, response: InputStream): MutableList<SectionInfo> {
        val sections = ArrayList<SectionInfo>()
        parser.parse(response, object : AbstractXmlHandler() {
            override fun elementStarted(name: String, attributes: Attributes) {
                if ("section" == name) {
                    // A section with no length attribute is stored with length 0.
                    sections.add(SectionInfo(attributes.find("name"), attributes.findInt("length") ?: 0))
                }
            }

            // All section data is in attributes, so closing tags are ignored.
            override fun elementEnded(name: String, value: String) {}
        })
        return sections
    }
}

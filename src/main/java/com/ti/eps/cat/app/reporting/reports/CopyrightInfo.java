package com.ti.eps.cat.app.reporting.reports;

import com.ti.eps.report.ReportComponent;
import com.ti.eps.report.ReportTextPane;

import java.util.Iterator;
import java.util.List;

import resources.ResourceManager;

public class CopyrightInfo extends ReportTextPane implements ReportComponent
{
    public CopyrightInfo( List cpList )
    {
        setContentType( "text/html" );

        boolean foundSome = false;

        StringBuffer text = new StringBuffer();
        
        text.append(ResourceManager.getString( "Report.copyright.Header" ));
        Iterator iter = cpList.iterator();
        while (iter.hasNext())
        {
            foundSome = true;
            // Each entry is followed by a line break, so entries stack vertically inside the
            // header and footer.
            text.append((String)iter.next() + "<br>");
        }
        text.append(ResourceManager.getString( "Report.copyright.Footer" ));
        setText(foundSome ? text.toString() : "<div>&nbsp;</div>");
    }
}

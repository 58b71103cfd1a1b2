package com.pelderio.logging;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*	TECHNICAL DESCRIPTION:
 *
 *  The class NumerotedMessage is the parent of any final message.
 *  It has three properties:
 *  the domain, the number, and the resource bundle name. We use a
 *  localization process in order to get a consistently formatted
 *  message.
 *
 */


public abstract class NumerotedMessage {

    private int number = 0;
    private String domain = "???";
    private String resourceBaseName = null;

    private NumerotedMessage(){};
    
    /**
     * Subclasses must supply the number, domain and bundle name. The private no-argument
     * constructor stops a subclass from relying on the defaults.
     */
    protected NumerotedMessage(int number, String domain, String resourceBaseName)
    {
        this.number=number;
        this.domain=domain;
        this.resourceBaseName=resourceBaseName;
    }

    /** standard way to display message numbers and domains*/
    public static StringBuffer format(int number, String domain, StringBuffer buffer)
    {
        /* Preliminary format domain */
        int dl    = domain.length();
        // The prefix is always 12 characters: the domain cut or padded to 3, a space, the number
        // padded to 7, a space. Example: (42, "XA") gives "XA  42      ".
        int dlmax = 3;
        if (dl<dlmax){
            buffer.append(domain);
            for(int i=0;i<dlmax-dl;i++){
                buffer.append(" ");
            }
        } else {
            buffer.append(domain.substring(0,dlmax));
        }
        buffer.append(" ");
        /* Format the number */
        String nStr = "";
        // Negative numbers print as a blank column. Numbers longer than seven digits keep only
        // their first seven.
        if (number>=0){
            nStr = Integer.toString(number);
        }
        int nl    = nStr.length();
        int nlmax = 7;
        if (nl<nlmax){
            buffer.append(nStr);
            for(int i=0;i<nlmax-nl;i++){
                buffer.append(" ");
            }
        } else {
            buffer.append(nStr.substring(0,nlmax));
        }
        buffer.append(" ");
        return buffer;
    }

    /* message domain */
    public  String getDomain()
    {
        return domain;
    }

    /** try to load the resource associated to the message,
     * if the resource exists it is stored in the message that will be returned
     * @param locale the locale used
     * @param args the arguments of the message
     * @return message the message formated with the resource and arguments if any
     */
    public String getLocalizedMessage(Locale locale, Object[] args)
    {
        String pattern = "";
        StringBuffer buffer = new StringBuffer();
        buffer = format(number,domain,buffer);
        try {
                ResourceBundle res = ResourceBundle.getBundle(resourceBaseName, locale);
                // The bundle key is the number in decimal, so 404 reads key "404".
                pattern = res.getString(Integer.toString(number));
                // MessageFormat formats argument values with the JVM default locale. The locale
                // parameter only picks the bundle.
                Format form = new MessageFormat(pattern);
                buffer = form.format(args, buffer, null);
                return buffer.toString();
        }
        catch (MissingResourceException ex) {
                buffer.append("Unknown message (missing resource Exception)");
        }
        catch (Exception ex) {
                buffer.append("Unformatted message [pattern="+pattern+"]");
        }
        return buffer.toString();
    }

    /** try to load the resource associated to the message with the default locale,
     * if the resource exists it is stored in the message that will be returned
     * @param args the arguments of the message
     * @return message the message formated with the resource and arguments if any
     */
    public String getMessage(Object[] args)
    {
        return getLocalizedMessage(Locale.getDefault(),args);
    }

    /** message number*/
    public int getNumber()
    {
        return number;
    }
}

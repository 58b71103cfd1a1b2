/*
 * Supplies the framework's log and error message texts as a list-based resource bundle keyed by
 * numeric strings. The static table of key and text pairs is the only state. getContents hands
 * that table to ListResourceBundle, which answers key lookups from it. The texts are in French and
 * have numbered placeholders. They cover application loading, data source and remote target setup,
 * JDBC connection failures, remote communication errors and command execution reports.
 */
package com.pelderio.xaf;

import java.util.ListResourceBundle;

/**
 * Class managing message code and text.
 */
public class XafMessageResource extends ListResourceBundle {

    /**
     * Each row is a two-element pair of key and text, which is the shape getContents must return.
     * Keys range from "1" to "99" but are not contiguous, so looking up an absent code such as "2"
     * throws MissingResourceException through ResourceBundle.getString. The texts use
     * MessageFormat pattern syntax: {n} takes the n-th argument, and an apostrophe must be
     * doubled, because a single one opens a quoted section that hides the placeholders after it.
     * For example, formatting "17" with "main" gives "destroy controleur [main]". Rows 89 and 90
     * are semicolon-separated fields with a leading semicolon.
     */
    static final Object[][] contents = new Object[][] {

            {"1", "Impossible d''ouvrir le fichier de logging [{0}] de l''appender [{1}]"},
            {"3", "Demarrage du service de logging"},
            {"4", "L''application [{0}] est chargee a partir du fichier [{1}] defini dans la propriete Systeme [{2}]"},
            {"5", "L''application [{0}] ne peut pas etre chargee a partir du fichier [{1}] non trouvé dans le classpath [{2}]"},
            {"6", "L''application ne peut pas etre chargee a cause d''une erreur de syntaxe dans le fichier de configuration [{0}][message={1}]"},
            {"7", "Un objet RequestHandler avec le path [{0}] est deja associe au controleur. La nouvelle valeur [{1}] a ecrase l''ancienne"},
            {"8", "Un objet du meme type, nomme [{0}], est deja enregistre dans la liste des objets de l''application"},
            {"9", "Impossible d''initialiser la target [{0}][message={1}]"},
            {"10", "Chargement de l''application [{0}] a partir du fichier [{1}] termine"},
            {"11", "Impossible de charger la servlet car il n''existe pas de definition <controler> reference sous le nom [{0}]"},
            {"12", "Impossible de charger la servlet [{0}] car le handler [path={1}][code={2}] ne peut pas etre instancie [message={3}]"},
            {"13", "Impossible de creer l''EJB car il n''existe pas de definition <remote-sql-target-bean> reference sous le nom [{0}]"},
            {"14", "Impossible de creer l''EJB car il n''existe pas de definition <remote-target-bean> reference sous le nom [{0}]"},
            {"15", "L''application [{0}] est chargee a partir du fichier [{1}] livre dans l Ear"},
            {"16", "L''application [{0}] ne peut pas etre chargee a cause de l erreur suivante : [message={1}]"},
            {"17", "destroy controleur [{0}]"},
            {"18", "destroy requestHandler [{0}]"},
            {"22", "Impossible de creer l''objet DataSource [{0}][message={1}]"},
            {"23", "Objet DataSource [{0}] cree et enregistre"},
            {"51", "Impossible de se connecter au service de designation [url={0}]"},
            {"52", "Impossible de trouver l''objet DataSource [{0}][target={1}][url={2}][message={3}]"},
            {"53", "L''objet DataSource [{0}] trouve est null [target={1}]"},
            {"54", "Impossible de charger le driver JDBC [{0}][target={1}]"},
            {"55", "Impossible de trouver la home de l''objet RemoteSqlTarget [{0}][target={1}][url={2}][message={3}]"},
            {"56", "Impossible de creer l''objet RemoteSqlTarget [{0}][target={1}][message={2}]"},
            {"57", "Impossible de trouver la home de l''objet RemoteTarget [{0}][target={1}][url={2}][message={3}]"},
            {"58", "Impossible de creer l''objet RemoteTarget [{0}][target={1}][message={2}]"},
            {"59", "Impossible de fermer la connexion au service de designation [url={0}]"},
            {"61", "Objet {0} [{1}] initialise"},
            {"62", "Timeout lors de la recuperation d''une connexion JDBC par la target [{0}][{1}]"},
            {"63", "La target [{0}] ne peut pas recuperer de connexion JDBC [dsName={1}][user={2}][pwd={3}][message={4}]"},
            {"64", "La target [{0}] ne peut pas recuperer de connexion JDBC [url={1}][user={2}][pwd={3}][message={4}]"},
            {"65", "Le proxy [{0}] ne peut pas initialiser sa communication avec l''objet RemoteSqlTarget [{1}][message={2}]"},
            {"66", "L''objet RemoteSqlTargetProxy [{0}] reinitialisera sa communication avec l''objet RemoteSqlTarget"},
            {"67", "L''objet RemoteSqlTargetProxy [{0}] n''est pas encore initialise"},
            {"68", "La target [{0}] ne peut pas recuperer de connexion JDBC en utilisant le userId par defaut [dsName={1}][message={2}]"},
            {"69", "Le proxy [{0}] ne peut pas acceder a l''objet RemoteTarget [{1}][message={2}]"},
            {"70", "L''objet RemoteTargetProxy [{0}] reinitialisera sa communication avec l''objet RemoteTarget"},
            {"71", "L''objet RemoteTargetProxy [{0}] n''est pas encore initialise"},
            {"81", "Objet Command [{0}] de type incorrect dans la cible [{1}]"},
            {"82", "Erreur de communication avec la cible distante [{0}][proxy={1}][command={2}][message={3}][detail={4}]"},
            {"83", "Erreur d''execution de la commande [{0}][target={1}][message={2}][detail={3}]"},
            {"84", "Exception non traitee durant l''execution de la commande [{0}][target={1}][message={2}]"},
            {"85", "La désérialisation de la commande a échoué, l''objet reçu par la cible [{0}] est invalide"},
            {"86", "Impossible de valider la requete SQL de la commande [{0}][target={1}][message={2}]"},
            {"87", "Erreur durant la liberation de la connexion JDBC [command={0}][dsName={1}][target={2}][message={3}]"},
            {"88", "Erreur durant la fermeture de la connexion JDBC [command={0}][target={1}][message={2}]"},
            {"89", ";execute commande OK;{0};{1}"},
            {"90", ";performExecute commande OK;{0};{1}"},
            {"92", "URL incorrecte [{0}]"},
            {"93", "Erreur de communication avec le listener [{0}][proxy={1}][commmand={2}][code retour={3}][message={4}]"},
            {"94", "Le proxy [{0}] ne peut pas initialiser sa communication avec le listener [{1}][message={2}]"},
            {"96", "Impossible de sérialiser la command [{0}][target={1}][message={2}]"},
            {"97", "Le flux reçu en entrée est invalide [target={0}][message={1}]"},
            {"98", "Impossible de charger la servlet car il n''existe pas de definition <http-target> reference sous le nom [{0}][message={1}]"},
            {"99", "Impossible de charger la servlet car il n''existe pas de definition <http-sql-target> reference sous le nom [{0}][message={1}]"}

    };

    /**
     * ListResourceBundle builds its key-to-text lookup from the pairs returned here. The first
     * element of each pair must be a String key, and the second is the text returned for that key.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the static array itself rather than a copy, so every instance of this bundle
        // reads the same table.
        return contents;
    }

}

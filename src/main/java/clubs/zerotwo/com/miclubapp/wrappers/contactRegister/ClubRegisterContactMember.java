package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.util.List;

/**
 * Contacto externo (no socio) del registro de contactos, con sus respuestas al formulario
 */
public class ClubRegisterContactMember extends ClubMember {

    public List<ClubFieldAnswerContact> formParams;

    public ClubRegisterContactMember(String name, List<ClubFieldAnswerContact> formParams) {
        // An external contact passes an empty string as ClubMember's first argument; its answers
        // go in formParams.
        super("", name);
        this.formParams = formParams;
    }
}

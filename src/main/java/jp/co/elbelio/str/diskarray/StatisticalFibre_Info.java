/*
 * Holds one flat set of fibre counters, starting with tbl_id, each read through a one-line getter
 * with no logic; StatisticalFibre keeps these in its Install and Pson arrays. The class has no
 * setters and no explicit constructor, so Java supplies a public no-argument one and every field
 * reads zero on a new instance.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ファイバーの統計情報のクラスです。<br>
 */
public class StatisticalFibre_Info extends ApiData {

    /**
     * tbl_id is read by getTblId, and the other fields appear in the same order as the getters
     * below.
     */
    private int tbl_id;
    private int ube;
    private int der;
    private int per;
    private int dpe;
    private int see;
    private int rma;
    private int rta;
    private int sta;
    private int mdpe;
    private int ope;
    private int ipe;
    private int flt;
    private int os;
    private int ls;
    private int drs;
    private int lpe;
    private int lpb;
    private int ols;
    private int lst;
    private int lpf;
    private int ba;
    private int lf;
    private int ce;
    private int ew;
    private int lup;
    private int ldn;
    /**
     * From here field names contain underscores; each getter drops them and capitalizes each part,
     * so loss_of_sig is read by getLossOfSig and dis_frm_cnt by getDisFrmCnt.
     */
    private int loss_of_sig;
    private int bad_rx_char;
    private int loss_of_sync;
    private int link_fail;
    private int rx_eofa;
    private int dis_frm;
    private int bad_crc;
    private int proto_err;
    private int sest_lru;
    /**
     * dis_frm_cnt is a separate field from dis_frm, so getDisFrm and getDisFrmCnt return different
     * values.
     */
    private int dis_frm_cnt;
    private int pes;
    private int rfpe;
    private int wfpe;
    private int pesc;
    private int peid;
    private int peod;
    private int ape;
    private int sbce;
    private int rbce;
    private int dte;
    private int mie;
    private int ssdr;
    private int rsce;
    private int usc;
    private int scd;
    private int softrst;
    private int ill_frame;
    private int rstp;
    private int logo;
    private int implogo;
    private int tprlo;
    private int abts;
    private int trs;
    private int cts;
    private int ats;
    private int frsv;
    /**
     * Each _spread field is distinct from its base field: trs_spread from trs, lur_spread from lur
     * and tprlo_spread from tprlo, each with its own getter.
     */
    private int trs_spread;
    private int rstlip_syori;
    private int lur;
    private int lur_spread;
    private int tprlo_spread;
    private int clearaca;

    /**
     * Every getter returns its field unchanged; none combines, resets or checks values.
     */
    public int getTblId() {return tbl_id;}
    public int getUbe() {return ube;}
    public int getDer() {return der;}
    public int getPer() {return per;}
    public int getDpe() {return dpe;}
    public int getSee() {return see;}
    public int getRma() {return rma;}
    public int getRta() {return rta;}
    public int getSta() {return sta;}
    public int getMdpe() {return mdpe;}
    public int getOpe() {return ope;}
    public int getIpe() {return ipe;}
    public int getFlt() {return flt;}
    public int getOs() {return os;}
    public int getLs() {return ls;}
    public int getDrs() {return drs;}
    public int getLpe() {return lpe;}
    public int getLpb() {return lpb;}
    public int getOls() {return ols;}
    public int getLst() {return lst;}
    public int getLpf() {return lpf;}
    public int getBa() {return ba;}
    public int getLf() {return lf;}
    public int getCe() {return ce;}
    public int getEw() {return ew;}
    public int getLup() {return lup;}
    public int getLdn() {return ldn;}
    public int getLossOfSig() {return loss_of_sig;}
    public int getBadRxChar() {return bad_rx_char;}
    public int getLossOfSync() {return loss_of_sync;}
    public int getLinkFail() {return link_fail;}
    public int getRxEofa() {return rx_eofa;}
    public int getDisFrm() {return dis_frm;}
    public int getBadCrc() {return bad_crc;}
    public int getProtoErr() {return proto_err;}
    public int getSestLru() {return sest_lru;}
    public int getDisFrmCnt() {return dis_frm_cnt;}
    public int getPes() {return pes;}
    public int getRfpe() {return rfpe;}
    public int getWfpe() {return wfpe;}
    public int getPesc() {return pesc;}
    public int getPeid() {return peid;}
    public int getPeod() {return peod;}
    public int getApe() {return ape;}
    public int getSbce() {return sbce;}
    public int getRbce() {return rbce;}
    public int getDte() {return dte;}
    public int getMie() {return mie;}
    public int getSsdr() {return ssdr;}
    public int getRsce() {return rsce;}
    public int getUsc() {return usc;}
    public int getScd() {return scd;}
    /**
     * Some getters from here on put spaces inside the braces; they behave exactly like the compact
     * ones above.
     */
    public int getSoftrst() { return softrst; }
    public int getIllFrame() { return ill_frame; }
    public int getRstp() { return rstp; }
    public int getLogo() { return logo; }
    public int getImplogo() { return implogo; }
    public int getTprlo() { return tprlo; }
    public int getAbts() {return abts;}
    public int getTrs() { return trs; }
    public int getCts() { return cts; }
    public int getAts() { return ats; }
    public int getFrsv() { return frsv; }
    public int getTrsSpread() {return trs_spread;}
    /**
     * rstlip_syori keeps its name and is read by getRstlipSyori.
     */
    public int getRstlipSyori() {return rstlip_syori;}
    public int getLur() {return lur;}
    public int getLurSpread() {return lur_spread;}
    public int getTprloSpread() {return tprlo_spread;}
    public int getClearaca() {return clearaca;}
}

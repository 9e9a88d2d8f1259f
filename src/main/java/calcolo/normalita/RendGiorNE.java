/*
 * Computes a per-day indicator from the declaration fields in hashcampi. valorizzaProprieta loads
 * the ceiling threshold, the value added and the estimated revenue into fields, and the formula
 * methods then read them. The CA methods divide value added by an effective day count, store that
 * count through setNGiorni and round the result to two decimals. The CO methods set coerente by
 * comparing the days implied by valAgg / ind_max with the recorded days, and the MR methods keep
 * those implied days as valoreNormale and turn any surplus over the recorded days into
 * maggiorRicavo. Only the CA methods call valorizzaProprieta themselves, so the CO and MR methods
 * depend on it having run earlier on the same instance; each 750 variant scales its 312-day caps
 * by A00501, except formulaCA02_750, which reuses the 740 variant.
 */
package calcolo.normalita;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

public class RendGiorNE extends IndiceNormalitaNE {

    /**
     * Copy of massimoSogliaVentile, used as the divisor that turns valAgg into implied days in the
     * CO and MR methods; it stays 0 until valorizzaProprieta runs.
     */
    double ind_max = 0;
    /**
     * Value added read from hashcampi by valorizzaProprieta; it is the numerator of every
     * indicator and implied-day figure here.
     */
    double valAgg = 0;
    /**
     * Estimated revenue from the "RicavoStimatoCongruita" field, subtracted when maggiorRicavo is
     * computed.
     */
    double RIC_TEO = 0;

    /**
     * Passes every argument unchanged to the superclass; the fields above are filled later by
     * valorizzaProprieta, not here.
     */
    public RendGiorNE(String codice, String descrizione, Hashtable<String, String> campi, double valoreNormale, MaggiorRicavo maggiorRicavo,
            String nomeTabella, String gruppo, String descrizioneGruppo, double leva, double leva_quinta_parziale, double indicePrimoVentile, double indiceUltimoVentile, double indiceMedio, int pondMesi) {
        super(codice, descrizione, campi, valoreNormale, maggiorRicavo, nomeTabella, gruppo, descrizioneGruppo, leva, leva_quinta_parziale, indicePrimoVentile, indiceUltimoVentile, indiceMedio, pondMesi);

    }

    /**
     * Refreshes ind_max, sogliaRiferimento, valAgg and RIC_TEO from the current superclass state
     * and hashcampi, so it must run after hashcampi and massimoSogliaVentile are set.
     */
    @Override
    public void valorizzaProprieta() {

        // A failure is only logged, so the fields assigned before the failing call keep their new
        // values and the rest keep their previous ones.
        try {
            ind_max = massimoSogliaVentile;
            sogliaRiferimento = massimoSogliaVentile;
            valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

            RIC_TEO = CalcoliUtili.getDoubleValue("RicavoStimatoCongruita", hashcampi);

        } catch (Exception e){
            MetodiUtili.logEccezioni(e);
        }
    }

    protected void formulaCA01_740() throws Exception {

        // Reloads the shared fields so that valAgg is current before it is divided.
        valorizzaProprieta();

        ////////////////////////
        // n_effettivo
        double n_effettivo = CalcoliUtili.roundSas8(
                CalcoliUtili.roundSas8(CalcoliUtili.getDoubleValue("A00101", hashcampi) + CalcoliUtili.getDoubleValue("A00201", hashcampi), 2)
                + CalcoliUtili.roundSas8(Math.min(CalcoliUtili.getDoubleValue("D01001", hashcampi) + CalcoliUtili.getDoubleValue("D01101", hashcampi) + CalcoliUtili.getDoubleValue("D01201", hashcampi) + CalcoliUtili.getDoubleValue("D01301", hashcampi) + CalcoliUtili.getDoubleValue("D01401", hashcampi) + CalcoliUtili.getDoubleValue("D01501", hashcampi) + CalcoliUtili.getDoubleValue("D01601", hashcampi) + CalcoliUtili.getDoubleValue("D01701", hashcampi) + CalcoliUtili.getDoubleValue("D01801", hashcampi), 312.0), 2), 2);
        // The day count is the rounded A00101 + A00201 plus the D01001..D01801 sum capped at 312.
        // For example, 1 + 0.5 and a sum of 400 give 1.5 + 312 = 313.5.
        setNGiorni(n_effettivo);

        ////////////////////////
        // indice effettivo
        valoreCalcolato = valAgg / n_effettivo;

        // A zero day count gives an infinite result, or NaN when valAgg is also 0; either case is
        // raised as ArithmeticException instead of being stored.
        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
            throw new ArithmeticException();
        }

        // Rounds to two decimals by scaling, rounding to 0 decimals and scaling back. For example,
        // 100000 / 313.5 = 318.9793 becomes 31898 and then 318.98.
        valoreCalcolato = CalcoliUtili.roundSas8((valoreCalcolato * 100.0), 0) / 100.0;

    }

    protected void formulaCA01_750() throws Exception {

        // Same steps as formulaCA01_740, but the D sum is capped at 312 × A00501 instead of 312.
        valorizzaProprieta();

        ////////////////////////
        // n_effettivo
        double n_effettivo = CalcoliUtili.roundSas8(
                CalcoliUtili.roundSas8(CalcoliUtili.getDoubleValue("A00101", hashcampi) + CalcoliUtili.getDoubleValue("A00201", hashcampi), 2)
                + CalcoliUtili.roundSas8(Math.min(CalcoliUtili.getDoubleValue("D01001", hashcampi) + CalcoliUtili.getDoubleValue("D01101", hashcampi) + CalcoliUtili.getDoubleValue("D01201", hashcampi) + CalcoliUtili.getDoubleValue("D01301", hashcampi) + CalcoliUtili.getDoubleValue("D01401", hashcampi) + CalcoliUtili.getDoubleValue("D01501", hashcampi) + CalcoliUtili.getDoubleValue("D01601", hashcampi) + CalcoliUtili.getDoubleValue("D01701", hashcampi) + CalcoliUtili.getDoubleValue("D01801", hashcampi), 312.0 * CalcoliUtili.getDoubleValue("A00501", hashcampi)), 2), 2);
        // With A00501 = 0.5 the cap is 156, so the same inputs give 1.5 + 156 = 157.5.
        setNGiorni(n_effettivo);

        ////////////////////////
        // indice effettivo
        valoreCalcolato = valAgg / n_effettivo;

        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
            throw new ArithmeticException();
        }

        valoreCalcolato = CalcoliUtili.roundSas8((valoreCalcolato * 100.0), 0) / 100.0;

    }

    protected void formulaCA02_740() throws Exception {

        // Uses D06101 alone as the day count, with no cap and no rounding before it is stored.
        valorizzaProprieta();

        ////////////////////////
        // n_effettivo
        setNGiorni(CalcoliUtili.getDoubleValue("D06101", hashcampi));

        ////////////////////////
        // indice effettivo
        valoreCalcolato = valAgg / CalcoliUtili.getDoubleValue("D06101", hashcampi);

        // D06101 = 0 ends here with ArithmeticException, as in the CA01 variants.
        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
            throw new ArithmeticException();
        }

        valoreCalcolato = CalcoliUtili.roundSas8((valoreCalcolato * 100.0), 0) / 100.0;

    }

    /**
     * Same as the 740 variant: as in CO02_750 and MR02_750, D06101 is taken without an A00501 cap.
     */
    protected void formulaCA02_750() throws Exception {
        formulaCA02_740();
    }

    /**
     * Reads valAgg and ind_max without calling valorizzaProprieta, so it relies on an earlier call
     * on this instance.
     */
    protected void formulaCO01_740() throws Exception {
        ////////////////////////
        // n_effettivo
        double n_effettivo = CalcoliUtili.roundSas8(
                CalcoliUtili.getDoubleValue("A00101", hashcampi) + CalcoliUtili.getDoubleValue("A00201", hashcampi), 2);

        ////////////////////////
        // gg registrate
        double gg_registrate = CalcoliUtili.roundSas8(Math.min(CalcoliUtili.getDoubleValue("D01001", hashcampi) + CalcoliUtili.getDoubleValue("D01101", hashcampi) + CalcoliUtili.getDoubleValue("D01201", hashcampi) + CalcoliUtili.getDoubleValue("D01301", hashcampi) + CalcoliUtili.getDoubleValue("D01401", hashcampi) + CalcoliUtili.getDoubleValue("D01501", hashcampi) + CalcoliUtili.getDoubleValue("D01601", hashcampi) + CalcoliUtili.getDoubleValue("D01701", hashcampi) + CalcoliUtili.getDoubleValue("D01801", hashcampi), 312.0), 2);

        ////////////////////////
        //orario
        double orario = CalcoliUtili.roundSas8(Math.min(valAgg / ind_max - n_effettivo, 312.0 * pondMesi), 2);

        // Coherence requires the implied days to exceed the recorded days strictly. For example,
        // valAgg 100000 / ind_max 250 = 400, minus 1.5 = 398.5, capped at 312 × pondMesi 1 = 312;
        // recorded days of 300 give 1, while 312 gives 0.
        if (orario > gg_registrate) {
            coerente = 1;
        } else {
            coerente = 0;
        }

    }

    /**
     * Like formulaCO01_740, but both the recorded-day cap and the implied-day cap are multiplied
     * by A00501.
     */
    protected void formulaCO01_750() throws Exception {

        ////////////////////////
        // n_effettivo
        double n_effettivo = CalcoliUtili.roundSas8(
                CalcoliUtili.getDoubleValue("A00101", hashcampi) + CalcoliUtili.getDoubleValue("A00201", hashcampi), 2);

        ////////////////////////
        // gg registrate
        double gg_registrate = CalcoliUtili.roundSas8(Math.min(CalcoliUtili.getDoubleValue("D01001", hashcampi) + CalcoliUtili.getDoubleValue("D01101", hashcampi) + CalcoliUtili.getDoubleValue("D01201", hashcampi) + CalcoliUtili.getDoubleValue("D01301", hashcampi) + CalcoliUtili.getDoubleValue("D01401", hashcampi) + CalcoliUtili.getDoubleValue("D01501", hashcampi) + CalcoliUtili.getDoubleValue("D01601", hashcampi) + CalcoliUtili.getDoubleValue("D01701", hashcampi) + CalcoliUtili.getDoubleValue("D01801", hashcampi), 312.0 * CalcoliUtili.getDoubleValue("A00501", hashcampi)), 2);
        ////////////////////////
        //orario
        double orario = CalcoliUtili.roundSas8(Math.min(valAgg / ind_max - n_effettivo, 312.0 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)), 2);

        if (orario > gg_registrate) {
            coerente = 1;
        } else {
            coerente = 0;
        }

    }

    /**
     * Implied days here are valAgg / ind_max with no A00101 + A00201 subtraction, compared against
     * D06101.
     */
    protected void formulaCO02_740() throws Exception {
        ////////////////////////
        //orario
        double orario = CalcoliUtili.roundSas8(Math.min(valAgg / ind_max, 312.0 * pondMesi), 2);

        /////////////////////////
        // gg registrate
        double gg_registrate = CalcoliUtili.getDoubleValue("D06101", hashcampi);

        if (orario > gg_registrate) {
            coerente = 1;
        } else {
            coerente = 0;
        }
    }

    /**
     * Same comparison as formulaCO02_740, with the implied-day cap scaled by A00501.
     */
    protected void formulaCO02_750() throws Exception {

        //////////////////////////
        // orario
        double orario = CalcoliUtili.roundSas8(Math.min(valAgg / ind_max, 312.0 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)), 2);

        //////////////////////////
        // gg registrate
        double gg_registrate = CalcoliUtili.getDoubleValue("D06101", hashcampi);

        if (orario > gg_registrate) {
            coerente = 1;
        } else {
            coerente = 0;
        }

    }

    /**
     * Does not call valorizzaProprieta, so valAgg, ind_max and RIC_TEO must already be loaded.
     */
    protected void formulaMR01_740() throws Exception {

        /////////////////////////
        // n_effettivo
        double n_effettivo = CalcoliUtili.roundSas8(
                CalcoliUtili.getDoubleValue("A00101", hashcampi) + CalcoliUtili.getDoubleValue("A00201", hashcampi), 2);

        //////////////////////////
        // orario
        double orario = CalcoliUtili.roundSas8(Math.min(valAgg / ind_max - n_effettivo, 312.0 * pondMesi), 2);

        // The surplus is the implied days minus the recorded days capped at 312, floored at 0. For
        // example, 312 implied against 300 recorded gives 12, while 320 recorded is capped to 312
        // and gives 0.
        double ricavo_Sas8 = CalcoliUtili.roundSas8(Math.max(0.0, orario
                - CalcoliUtili.roundSas8(Math.min(CalcoliUtili.getDoubleValue("D01001", hashcampi) + CalcoliUtili.getDoubleValue("D01101", hashcampi) + CalcoliUtili.getDoubleValue("D01201", hashcampi) + CalcoliUtili.getDoubleValue("D01301", hashcampi) + CalcoliUtili.getDoubleValue("D01401", hashcampi) + CalcoliUtili.getDoubleValue("D01501", hashcampi) + CalcoliUtili.getDoubleValue("D01601", hashcampi) + CalcoliUtili.getDoubleValue("D01701", hashcampi) + CalcoliUtili.getDoubleValue("D01801", hashcampi), 312.0), 2))
                , 2);

        // The surplus is passed with the "MaggiorGiornate" key, then RIC_TEO is subtracted and the
        // difference is rounded to 0 decimals.
        maggiorRicavo = CalcoliUtili.roundSas8(ricalcolaConIncrementoRegressione("MaggiorGiornate", ricavo_Sas8) - RIC_TEO, 0);

        // The normal value is the implied-day figure, not the surplus, rounded next to two
        // decimals.
        valoreNormale = orario;

        valoreNormale = CalcoliUtili.roundSas8((valoreNormale * 100.0), 0) / 100.0;



    }

    /**
     * Like formulaMR01_740, but A00501 scales both the implied-day cap and the recorded-day cap.
     */
    protected void formulaMR01_750() throws Exception {

        /////////////////////////
        // n_effettivo
        double n_effettivo = CalcoliUtili.roundSas8(
                CalcoliUtili.getDoubleValue("A00101", hashcampi) + CalcoliUtili.getDoubleValue("A00201", hashcampi), 2);

        //////////////////////////
        // orario
        double orario_sotto_soglia = CalcoliUtili.getDoubleValue("A00501", hashcampi);

        // With pondMesi 1 and A00501 = 0.5, the implied days are capped at 156.
        double orario = CalcoliUtili.roundSas8(Math.min(valAgg / ind_max - n_effettivo, 312.0 * pondMesi * orario_sotto_soglia), 2);

        double ricavo_Sas8 = CalcoliUtili.roundSas8(Math.max(0.0, orario
                - CalcoliUtili.roundSas8(Math.min(CalcoliUtili.getDoubleValue("D01001", hashcampi) + CalcoliUtili.getDoubleValue("D01101", hashcampi) + CalcoliUtili.getDoubleValue("D01201", hashcampi) + CalcoliUtili.getDoubleValue("D01301", hashcampi) + CalcoliUtili.getDoubleValue("D01401", hashcampi) + CalcoliUtili.getDoubleValue("D01501", hashcampi) + CalcoliUtili.getDoubleValue("D01601", hashcampi) + CalcoliUtili.getDoubleValue("D01701", hashcampi) + CalcoliUtili.getDoubleValue("D01801", hashcampi), 312.0 * orario_sotto_soglia), 2))
                , 2);

        maggiorRicavo = CalcoliUtili.roundSas8(ricalcolaConIncrementoRegressione("MaggiorGiornate", ricavo_Sas8) - RIC_TEO, 0);

        valoreNormale = orario;

        valoreNormale = CalcoliUtili.roundSas8((valoreNormale * 100.0), 0) / 100.0;


    }

    /**
     * Implied days come from valAgg / ind_max alone, and the surplus is taken against the uncapped
     * D06101.
     */
    protected void formulaMR02_740() throws Exception {

        //////////////////////////
        // orario
        double orario = CalcoliUtili.roundSas8(Math.min(valAgg / ind_max, 312.0 * pondMesi), 2);

        double ricavo_Sas8 = CalcoliUtili.roundSas8(
                Math.max(0.0, orario - CalcoliUtili.getDoubleValue("D06101", hashcampi)), 2);

        // Uses the "MaggiorGiornateLavorateAnno" key, unlike the MR01 methods.
        maggiorRicavo = CalcoliUtili.roundSas8(ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", ricavo_Sas8) - RIC_TEO, 0);

        valoreNormale = orario;

        valoreNormale = CalcoliUtili.roundSas8((valoreNormale * 100.0), 0) / 100.0;

    }

    /**
     * Same as formulaMR02_740, except that the implied-day cap is multiplied by A00501.
     */
    protected void formulaMR02_750() throws Exception {

        //////////////////////////////
        // orario sotto soglia
        double orario_sotto_soglia = CalcoliUtili.getDoubleValue("A00501", hashcampi);

        //////////////////////////
        // orario
        double orario = CalcoliUtili.roundSas8(Math.min(valAgg / ind_max, 312.0 * pondMesi * orario_sotto_soglia), 2);

        double ricavo_Sas8 = CalcoliUtili.roundSas8(
                Math.max(0.0, orario - CalcoliUtili.getDoubleValue("D06101", hashcampi)), 2);

        maggiorRicavo = CalcoliUtili.roundSas8(ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", ricavo_Sas8) - RIC_TEO, 0);

        valoreNormale = orario;

        valoreNormale = CalcoliUtili.roundSas8((valoreNormale * 100.0), 0) / 100.0;



    }

    /**
     * Stores the day count in the inherited numGiorni field.
     */
    public void setNGiorni(double numGiorni) {
        this.numGiorni = numGiorni;
    }

    /**
     * Stores a value in the inherited numOre field.
     */
    public void setNOre(double numOre) {
        this.numOre = numOre;
    }

}

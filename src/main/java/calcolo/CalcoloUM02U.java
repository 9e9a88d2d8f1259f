/*
 * Turns a table of declared field values into two ordered vectors of Doubles for a scoring model.
 * getAD gathers additional data: a staff count, totals over the repeated B sections split by how
 * many of them have a positive B00401, and D and E field amounts, some scaled by a percentage.
 * getRegressione builds regression inputs from a cost base cprimV: its capped copies, price bands
 * chosen with calcoloMED_PREZ, and shares of it tied to territorial clusters. Each value is known
 * only by its position, so the order of addElement calls must be kept; on an exception the partly
 * filled vector is logged and returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelEntity.CalcoloSet;

public class CalcoloUM02U extends Calcolo {
	
	/**
	 * Hands the field table to Calcolo; every getter used below reads from it.
	 */
	public CalcoloUM02U(Hashtable table){
		super(table);
	}
	
	/**
	 * Gives a weighted average of provincial medians. Each section's province comes from its
	 * B00101 code and its median from "mediane.txt", weighted by its B01001 percentage. The arrays
	 * hold ten entries, so at most ten sections are expected. It returns 0.0 when numeroQuadri is
	 * zero or negative.
	 */
	public double calcoloMED_PREZ(int numeroQuadri){

		int indice = 0;
		double risultato = 0.0;
		double perc[] = {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
		int mediaProv[] = {0,0,0,0,0,0,0,0,0,0};
		String codProv = "";

		if (numeroQuadri > 0) {
			for (indice=0;indice<numeroQuadri;indice++) {
				codProv = getStringValueQuadroMultiplo("B00101",indice);
				perc[indice] = getDoubleValueQuadroMultiplo("B01001",indice);
				mediaProv[indice] = CalcoloSet.getMedianeProvincia("mediane.txt",getProvincia(codProv));
			}
			for(indice=0;indice<numeroQuadri;indice++) {
				risultato += mediaProv[indice] * perc[indice];
			}
			// B01001 is a percentage, so dividing by 100 turns the sum into a weighted mean. For
			// example, medians 10 and 12 with shares 60 and 40 give (600 + 480) / 100 = 10.8.
			risultato = risultato / 100;
		}

		return risultato;
	}

	/**
	 * Returns a fixed-order vector. It starts with the staff count, then five B-section totals,
	 * then D and E values. A consumer reads the elements by index, so inserting or moving an
	 * element shifts every one after it.
	 */
	public java.util.Vector getAD() {

		java.util.Vector addVett = new java.util.Vector();

		try {
			
			int indCampi = 1;
			int conto = 0;
			int indice = 0;
			double totB00401_A = 0.0;
			double totB00501_A = 0.0;
			double totB00701_A = 0.0;
			double vettori_B00401[] = {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
			int quadroUnico=0;
			int piuQuadri=0;
			// controllo quadri multipli
			int numeroQuadri = getNumeroQuadriMultipli();
			if (numeroQuadri >0) {
				for (indice=0;indice<numeroQuadri;indice++){
					vettori_B00401[indice] = getDoubleValueQuadroMultiplo("B00401",indice);
					totB00401_A = totB00401_A + getDoubleValueQuadroMultiplo("B00401",indice);
					totB00501_A = totB00501_A + getDoubleValueQuadroMultiplo("B00501",indice);
					totB00701_A = totB00701_A + getDoubleValueQuadroMultiplo("B00701",indice);
				}
				for (indice=0;indice<numeroQuadri;indice++){
					if (vettori_B00401[indice]>0) {
						conto ++;
					}
				}
				// quadroUnico is set when exactly one quadro has a positive B00401, and piuQuadri when
				// more than one does. The totals still sum over every quadro, including those where B00401
				// is zero.
				if (conto==1){ quadroUnico=1;}
				else { if(conto>1) {piuQuadri=1;}}

			}

			// a.d.1 NumeroAddetti qui
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			// Which NumeroAddetti formula is used depends on isCodFisc: FORMULA_3 when it is true,
			// FORMULA_8 otherwise.
			double addetti = 0;
			if (isCodFisc()){
				addetti = na.calcola(na.FORMULA_3,getPosizione());
			}
			else {
				addetti = na.calcola(na.FORMULA_8,getPosizione());
			}
			// The staff count is never reported below 1, so a computed 0.4 is sent as 1.0.
			if (addetti<1){
				addVett.addElement(new java.lang.Double(1));
			}
			else {
				addVett.addElement(new java.lang.Double(addetti));
			}

			// a.d.1.1 B00401 da vert. B se quadro B unico
			indCampi ++;
			// These two slots carry the totals only when exactly one section has a positive
			// B00401; the next three slots carry them only when more than one does. So for any
			// input, at most one group is non-zero.
			if (quadroUnico==1) {
				addVett.addElement(new java.lang.Double(totB00401_A));
			}
			else{
				addVett.addElement(new java.lang.Double(0));
			}

			// a.d.1.2 B00501 da vert.B se quadro B unico
			indCampi ++;
			if (quadroUnico==1) {
				addVett.addElement(new java.lang.Double(totB00501_A));
			}
			else{
				addVett.addElement(new java.lang.Double(0));
			}

			// a.d.1.3 B00401 da vert. B se due o più quadri B
			indCampi ++;
			if (piuQuadri==1) {
				addVett.addElement(new java.lang.Double(totB00401_A));
			}
			else{
				addVett.addElement(new java.lang.Double(0));
			}

			// a.d.1.4 B00501 da vert. B se due o più quadri B
			indCampi ++;
			if (piuQuadri==1) {
				addVett.addElement(new java.lang.Double(totB00501_A));
			}
			else{
				addVett.addElement(new java.lang.Double(0));
			}

			// a.d.1.5 B00701 da vert. B se due o più quadri B
			indCampi ++;
			if (piuQuadri==1) {
				addVett.addElement(new java.lang.Double(totB00701_A));
			}
			else{
				addVett.addElement(new java.lang.Double(0));
			}

			// a.d.2 importo 5/8 D001
			indCampi ++;
			// A D amount is scaled by its paired percentage and rounded to a whole number. For
			// example, D00101 = 2000 and D00102 = 62.5 give 1250.
			double det1 = ((getDoubleValue("D00101") * getDoubleValue("D00102")) / 100 );
			addVett.addElement(new java.lang.Double(Math.round(det1)));

			// a.d.3 D00201
			indCampi ++;
			// D00201 is added unscaled here, and again scaled by D00202 in the next element.
			addVett.addElement(new java.lang.Double(getDoubleValue("D00201")));

			// a.d.4 importo 5/8 D002
			indCampi ++;
			double det2 = ((getDoubleValue("D00201") * getDoubleValue("D00202")) / 100 );
			addVett.addElement(new java.lang.Double(Math.round(det2)));

			// a.d.5 importo 5/8 D003
			indCampi ++;
			double det3 = ((getDoubleValue("D00301")  * getDoubleValue("D00302")) /100);
			addVett.addElement(new java.lang.Double(Math.round(det3)));

			// a.d.6 D00401
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D00401")));

			// a.d.7 D00402
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D00402")));

			// a.d.8 D00501
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D00501")));

			// a.d.9 D00601
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D00601")));

			// a.d.10 D00801
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D00801")));

			// a.d.11 D00901
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D00901")));

			// a.d.12 D01001
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D01001")));

			// a.d.13 D01101
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D01101")));

			// a.d.14 D02901
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D02901")));

			// a.d.14.1
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D03201")));

			// a.d.14.2
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("D03301")));

			// a.d.14.3 D03501
			indCampi ++;
			// The share of D03501 in the getRicaviArt85ab revenue is capped at 100 and rounded.
			// When revenue is zero or negative the slot is 0, so there is no division by zero. For
			// example, 30000 out of 120000 gives 25.
			if ( CalcoliUtili.getRicaviArt85ab(getPosizione()) > 0) {
				double perc = Math.min(100, getDoubleValue("D03501") / CalcoliUtili.getRicaviArt85ab(getPosizione()) * 100);
				addVett.addElement(new java.lang.Double(Math.round(perc)));
			}
			else {
				addVett.addElement(new java.lang.Double(0));
			}

			// a.d.14.4
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("E00401")));

			// a.d.14.5
			indCampi ++;
			addVett.addElement(new java.lang.Double(getDoubleValue("E00901")));
		}
		catch (Exception e){	
			// The vector is returned with only the elements added before the failure, so callers
			// can get a shorter vector.
			MetodiUtili.logEccezioni(e);
		}

	return addVett;
}

	/**
	 * Returns the cluster from "comtr.txt" that all sections share, based on each section's B00101
	 * code. It returns 0 when there are no sections or when any section differs from the first:
	 * clusters 1, 1, 4 give 0.
	 */
	private int getClusterGenerale() throws Exception {

		int indice = 0;
		int retVal = 0;

		if (getNumeroQuadriMultipli() !=0) {
			int primoCluster = getClusterTerritoriale("comtr.txt",getStringValueQuadroMultiplo("B00101",0), 0);
			for (indice=1;indice<getNumeroQuadriMultipli();indice++) {
				if(primoCluster != getClusterTerritoriale("comtr.txt",getStringValueQuadroMultiplo("B00101",indice), 0)){
					return retVal;
				}
			}
			retVal = primoCluster;
		}

		return retVal;
	}

	public String[] getDescrizioniGruppiOmogenei(){
		// Returns eleven fixed Italian labels, one per homogeneous group of butcher shops.
		return new String[] {"Macellerie in cui si effettua la macellazione in proprio delle carni",
						"Macellerie specializzate in carne equina",
						"Macellerie tradizionali di grandi dimensioni",
						"Macellerie che vendono anche a imprese del settore della ristorazione",
						"Macellerie con gastronomia",
						"Macellerie tradizionali di medie dimensioni",
						"Macellerie tradizionali di piccole dimensioni", 						
						"Macellerie specializzate in carni bianche",
						"Macellerie con produzione propria di salumi ed insaccati",
						"Macellerie di dimensioni medio/piccole che operano con piu' punti vendita",
						"Macellerie di grandi dimensioni che operano con piu' punti vendita"

		};

	}
	

	/**
	 * Returns regression inputs in a fixed order. Most of them are derived from cprimV, which is
	 * computed first.
	 */
	public java.util.Vector getRegressione()
	{
		java.util.Vector regrVett = new java.util.Vector();

		double cprimV = 0.0;
		double acqV = 0.0;
		double costiV = 0.0;
		double gBenV = 0.0;
		double ultBen22 = 0.0;
		double godBenV = 0.0;
		double altriV = 0.0;
		double br5 = 0.0;
		double br6 = 0.0;
		double br7 = 0.0;
		double br8 = 0.0;
		double br9 = 0.0;
		double br10 = 0.0;
		double br11 = 0.0;
		double br12 = 0.0;
		double br13 = 0.0;
		double br14 = 0.0;
		double br21 = 0.0;
		double br22 = 0.0;
		int indice = 0;


		try {
			indice = 0;
			Vector clusters = new Vector();
			String listaCampiBase[] = {"B00401"};
			// The territorial clusters are computed on B00401 and passed to impostaTerrPonderata
			// before any element is added.
			clusters = getClustersTerritoriali("comtr.txt",listaCampiBase,false,false);
			impostaTerrPonderata(clusters);

			// 0 --- cprimV
			cprimV = Math.max(CalcoliUtili.getCvProd(getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(getPosizione()),0);
			regrVett.addElement(new java.lang.Double(cprimV));

			// acq
			indice = indice +1;
			acqV = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			regrVett.addElement(new java.lang.Double(acqV));

			// costi
			indice = indice +1;
			costiV = CalcoliUtili.getAltriCostiServizi(getPosizione());
			regrVett.addElement(new java.lang.Double(costiV));

			// gBen
			indice = indice +1;
			gBenV = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			regrVett.addElement(new java.lang.Double(gBenV));
			
			// ultBen22
			indice = indice +1;
			ultBen22 = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			regrVett.addElement(new java.lang.Double(ultBen22));

			// godBen
			indice = indice +1;
			godBenV = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
			regrVett.addElement(new java.lang.Double(godBenV));

			// altri
			indice = indice +1;
			// The sum of the same two values that were added separately in the "costi" and
			// "godBen" elements.
			altriV = CalcoliUtili.getAltriCostiServizi(getPosizione()) + CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
			regrVett.addElement(new java.lang.Double(altriV));

			// colNew
			indice = indice +1;
			double colN = getColNew(3);
			regrVett.addElement(new java.lang.Double(colN));

			// Soci
			indice = indice +1;
			// 1 scelta
			double soc1 = getSociNew(3);
			regrVett.addElement(new java.lang.Double(soc1));

			// 2 scelta
			indice = indice +1;
			double soc2 = getSociFam(3);
			regrVett.addElement(new java.lang.Double(soc2));

			// 3 scelta
			indice = indice +1;
			// Each of these elements is min(cprimV, threshold). With cprimV = 75000, the first two
			// give 50000 and 60000, and every later cap gives 75000.
			br5 = Math.min(cprimV,50000.0);
			regrVett.addElement(new java.lang.Double(br5));

			// 4 scelta
			indice = indice +1;
			br6 = Math.min(cprimV,60000);
			regrVett.addElement(new java.lang.Double(br6));

			// 5 scelta
			indice = indice +1;
			br7 = Math.min(cprimV,90000.0);
			regrVett.addElement(new java.lang.Double(br7));

			// 6 scelta
			indice = indice +1;
			br8 = Math.min(cprimV,100000.0);
			regrVett.addElement(new java.lang.Double(br8));

			// 7 scelta
			indice = indice +1;
			br9 = Math.min(cprimV,120000.0);
			regrVett.addElement(new java.lang.Double(br9));

			// 8 scelta
			indice = indice +1;
			br10 = Math.min(cprimV,145000.0);
			regrVett.addElement(new java.lang.Double(br10));

			// 9 scelta
			indice = indice +1;
			br11 = Math.min(cprimV,170000);
			regrVett.addElement(new java.lang.Double(br11));

			// 10 scelta
			indice = indice +1;
			br12 = Math.min(cprimV,200000);
			regrVett.addElement(new java.lang.Double(br12));

			// 11 scelta
			indice = indice +1;
			br13 = Math.min(cprimV,400000);
			regrVett.addElement(new java.lang.Double(br13));

			// 12 scelta
			indice = indice +1;
			// A share of cprimV set by the D02601 percentage. The next element uses D02901 the
			// same way.
			br21 = (cprimV * getDoubleValue("D02601") / 100);
			regrVett.addElement(new java.lang.Double(br21));

			// 13 scelta
			indice = indice +1;
			br22 = (cprimV * getDoubleValue("D02901") / 100);
			regrVett.addElement(new java.lang.Double(br22));

				// MEDIA PREZZI
			int numeroQuadri = 0;
			indice = indice +1;
			numeroQuadri = getNumeroQuadriMultipli();
			// The mean price picks which of the next four band elements carry cprimV; the others
			// get 0. The bands overlap: mediaP = 9.8 gives 0, cprimV, 0, cprimV. At 11.50 or
			// above, all four are 0.
			double mediaP = calcoloMED_PREZ(numeroQuadri);
			
			// 14 scelta
			indice = indice +1;
			if(mediaP<9.50){
				br14 = cprimV;
				regrVett.addElement(new java.lang.Double(br14));
			}
			else {
				regrVett.addElement(new java.lang.Double(0));
			}

			// 15 scelta
			indice = indice +1;
			if(mediaP >= 9.50 && mediaP <10.50) {
				br14 = cprimV;
				regrVett.addElement(new java.lang.Double(br14));
			}
			else {
				regrVett.addElement(new java.lang.Double(0));
			}

			// 16 scelta
			indice = indice +1;
			if(mediaP >= 10.50 && mediaP <11.50) {
				br14 = cprimV;
				regrVett.addElement(new java.lang.Double(br14));
			}
			else {
				regrVett.addElement(new java.lang.Double(0));
			}

			// 17 scelta
			indice = indice +1;
			if(mediaP <10.50) {
				br14 = cprimV;
				regrVett.addElement(new java.lang.Double(br14));
			}
			else {
				regrVett.addElement(new java.lang.Double(0));
			}

	/**
	* Cluster Generale
	* 1) Cluster 1 + Cluster 4
	* 2) Cluster 3 + Cluster 5
	*/
			// calcolo del cluster generale
			clusterGen = getClusterGenerale();

			// 18 scelta — Cluster 1 + Cluster 4
			indice = indice +1;
			int presenza1 = 0;
			double perc = 0.0;
			String codComuneCons = "";

			// Adds up the B01001 percentages of sections whose municipality is in cluster 1 or 4,
			// then takes that share of cprimV. If exactly one section has a positive B00401 and
			// any section matched, a total under 100 is raised to 100. For example, with two
			// sections and a matched share of 30, the element becomes the whole cprimV.
			if (numeroQuadri == 0) {
				regrVett.addElement(new java.lang.Double(0));
			}
			else {
				if(numeroQuadri >0) {
					int numClustersConsid = 0;
					for (int count=0;count<numeroQuadri;count++){

						if(getDoubleValueQuadroMultiplo("B00401",count)>0) {
							presenza1++;
						}
						codComuneCons = getStringValueQuadroMultiplo("B00101",count);
						// Sections with a blank municipality code add nothing to the share or to
						// the match count.
						if(codComuneCons != "" && ! codComuneCons.trim().equals("")) {
							int clusterTerrCons = getClusterTerritoriale("comtr.txt", codComuneCons, 0) ;
							if(clusterTerrCons==1 || clusterTerrCons==4) {
								numClustersConsid++;
								perc += getDoubleValueQuadroMultiplo("B01001",count);
							}
						}
					}

					if (presenza1 ==1) {
						if(numClustersConsid!=0 && perc < 100) {
							perc = 100.0;
						}
					}
					br21 = cprimV * (perc/100);
					regrVett.addElement(new java.lang.Double(br21));
				}
			}
				
			// 19 scelta — cluster 3 + cluster 5
			indice = indice +1;
			// Resets the counters left over from the cluster 1 and 4 block, so the cluster 3 and 5
			// share starts from zero.
			perc = 0;
			int clusterTerrCons = 0;
			presenza1 = 0;
			codComuneCons = "";
			if (numeroQuadri == 0) {
				regrVett.addElement(new java.lang.Double(0));
			}
			else {
				if(numeroQuadri >0) {
					int numClustersConsid = 0;
					for (int count=0;count<numeroQuadri;count++){

						if(getDoubleValueQuadroMultiplo("B00401",count)>0) {
							presenza1++;
						}
						codComuneCons = getStringValueQuadroMultiplo("B00101",count);
						if(codComuneCons != "" && ! codComuneCons.trim().equals("")) {
							clusterTerrCons = getClusterTerritoriale("comtr.txt", codComuneCons, 0);
							// Same rule as the previous element, but only cluster 3 and 5
							// municipalities count, and the result goes into br22.
							if(clusterTerrCons==3 || clusterTerrCons==5) {
								numClustersConsid++;
								perc += getDoubleValueQuadroMultiplo("B01001",count);
							}
						}
					}

					if (presenza1 ==1) {

						if(numClustersConsid!=0 && perc < 100) {
							perc = 100.0;
						}
					}
					br22 = cprimV * (perc/100);
					regrVett.addElement(new java.lang.Double(br22));
				}
			}
		}
		catch (Exception e){
		
			MetodiUtili.logEccezioni(e);
		}

		return regrVett;
	}

}

/*
 * Runs a percentage calculator with a menu view and five calculator modes, chosen by the integer
 * neresi, where 0 is the menu and 1 to 5 are the modes. A menu click sets neresi and calls
 * neresifun, which swaps layouts and restyles the icon, colours, labels and hints from arrays
 * indexed by that value. Every edit in either input field reaches hesap through a text watcher,
 * which reads both numbers and formats the result for the current mode. Each edit also drives
 * interstitial ad display. reklamci must run in onCreate before any ad method, because it creates
 * the interstitial they use.
 */
package com.zendanex.percentagecalculator

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(),View.OnClickListener {

    lateinit var mAdView: AdView
    // Created in reklamci; being lateinit, any ad method reached before that throws.
    private lateinit var mInterstitialAd: InterstitialAd

    // Current mode: 0 is the menu and 1 to 5 pick the formula in hesap; also the direct index into
    // iconlar, renkler and altisim.
    var neresi=0
    // Counts ad-eligible edits from 0 up to reklamhedef; with a target of 15, reklamgoster can
    // show an interstitial at most on every 16th call.
    var reklamint=0
    var reklamhedef=15
    val iconlar= arrayOf(R.drawable.icon,R.drawable.indirim,R.drawable.zam,R.drawable.basit,
     R.drawable.fark,R.drawable.incik)
    val renkler= arrayOf("#af947b","#7c3bf9","#a74b32","#f39ab2","#50712a","#f4ae7a"
        ,"#01c741","#ab3289")

    val altisim= arrayOf("","Discount","Increase","Simple Percentage","X and Y Difference","Increase/Decrease"
        ,"Ellipse","Parallelogram")
    val editsayi= arrayOf(1,2,2,0,1,1,1)
    // Read with neresi-1 in yaziyazici, so entry 0 belongs to mode 1; hintler below is indexed the
    // same way.
    val altbilgii= arrayOf("Discount = (Discount% / 100) * First Value\n\nFinal Value = First Value - Discount"
        ,"Increase = (Increase% / 100) * First Value\n\nFinal Value = First Value + Increase"
        ,"Final Value = (Percent / 100) * First Value","Percetage = (X * 100) / * 21"
        ,"Percentage = [(First Value * 100) / Second Value] - 100")
    val hintler= arrayOf( arrayOf("number","%"),arrayOf("number","%"),arrayOf("%","number"),
        arrayOf("number","number"),arrayOf("number","number"))

    var birim="cm"

    // While either field has text, the header image is hidden and the edit counts toward the
    // throttled ad. With both fields empty, the image returns and any loaded interstitial shows at
    // once. Either way a new ad is then requested if none is loaded.
    fun imajkapatici(){
        if(yazidenetleyici()){
            imaj.visibility=View.GONE
            reklamgoster()

        }else{
            imaj.visibility=View.VISIBLE
            reklamdirektgoster()
        }
        reklamyukle()
    }
    // True when at least one of the two inputs is non-empty.
    fun yazidenetleyici():Boolean{
        if(edit2.text.toString()=="" && edit1.text.toString()==""){
            return false
        }
        return true
    }
    fun atayici(){
        playb.setOnClickListener {
            val goToMarket = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.allinonecalculatormathgeometry"))
            startActivity(goToMarket)
        }
    }
    // Blank or unparsable text, such as "abc" or "-", yields 0.0.
    fun vericek(e:EditText):Double{
        if(e.text.toString()!=""){
            return e.text.toString().toDoubleOrNull()?:0.0
        }
       return 0.0
    }

    // Runs on every text change, so each keystroke also passes through the ad logic in
    // imajkapatici before any result is computed.
    fun hesap():String{
        imajkapatici()
        var a=vericek(edit1)
        var b=vericek(edit2)
        // A zero, blank or unparsable value in either field gives an empty result, which also
        // keeps modes 4 and 5 from dividing by zero.
        if(a==0.0 || b==0.0){
            return ""
        }
        when(neresi){
            1->{
                // Example: a=200, b=10 gives Discount = 20.0 and Final Value = 180.0.
                return "Discount = "+(b/100*a)+"\n\nFinal Value = "+(a-(b/100*a))
            }
            2->{
                return "Increase = "+(b/100*a)+"\n\nFinal Value = "+(a+(b/100*a))
            }
            3->{
                return "Final Value = "+(a/100*b)
            }
            4->{
                // Example: a=25, b=200 gives 25*100/200 = 12.5, shown as "Differance = 12.5%".
                return "Differance = "+(a*100/b)+"%"
            }
            5->{
                var yazi:String
                // Percent change from a to b. With a=50 and b=40 it is 40*100/50-100 = -20, shown
                // as "Decrease = 20.0%" after the sign is flipped.
                val fark=(((b*100)/a))-100
                if(fark<0){
                    yazi="Decrease = "+fark*-1+"%"
                }else if(fark>0){
                    yazi="Increase = "+(fark)+"%"
                }else{
                    yazi="Same Values"
                }
                return yazi
            }
        }
        // Reached for neresi 0, the menu.
        return ""
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        changelistener_text(edit1)
        changelistener_text(edit2)

        reklamci()
        reklamyukle()
        atayici()
        clickci()
    }
    fun clickci(){
        bir.setOnClickListener(this)
        birrr.setOnClickListener(this)
        birr.setOnClickListener(this)
        iki.setOnClickListener(this)
        ikii.setOnClickListener(this)
        ikiii.setOnClickListener(this)
        uc.setOnClickListener(this)
        ucc.setOnClickListener(this)
        uccc.setOnClickListener(this)
        dort.setOnClickListener(this)
        dortt.setOnClickListener(this)
        dorttt.setOnClickListener(this)
        bes.setOnClickListener(this)
        bess.setOnClickListener(this)
        besss.setOnClickListener(this)
        back.setOnClickListener(this)
    }

    // Mode 0 shows the menu on black and clears both inputs, which can fire the text watchers. Any
    // other mode shows the calculator layout on light grey. Icon, colours and texts are refreshed
    // in both cases.
    fun neresifun(){
        if(neresi==0){
            analay.visibility=View.VISIBLE
            hesaplay.visibility=View.GONE
            mainlay.setBackgroundColor(Color.BLACK)
            editsifirla()
            imajkapatici()
        }else{
           hesaplay.visibility=View.VISIBLE
            analay.visibility=View.GONE
            mainlay.setBackgroundColor(Color.parseColor("#dddddd"))
        }
        imaj.setImageResource(iconlar[neresi])
        renklendirici()
        yaziyazici()
        scroll.smoothScrollTo(0,0)
        scroll.smoothScrollTo(0,0)
    }
    fun editsifirla(){
        edit1.text.clear();edit2.text.clear()
    }
    // The header strip is recoloured for every mode, but text colours change only for modes above
    // 0, so the menu keeps the last mode's text colours.
    fun renklendirici(){
        yesillay.setBackgroundColor(Color.parseColor(renkler[neresi]))
        if(neresi>0){
            ilktext.setTextColor(Color.parseColor(renkler[neresi]));ilkbaslik.setTextColor(Color.parseColor(renkler[neresi]))
            ilkv.setTextColor(Color.parseColor(renkler[neresi]));ikiv.setTextColor(Color.parseColor(renkler[neresi]))
            restext.setTextColor(Color.parseColor(renkler[neresi]));altbilgi.setTextColor(Color.parseColor(renkler[neresi]))
            altbaslik.setTextColor(Color.parseColor(renkler[neresi]))
        }

    }
    // Label arrays are indexed by neresi-1; for the menu only the heading is updated.
    fun yaziyazici(){
        val yaziilk= arrayOf("First Value ","First Value ","Percentage ","X ","From ")
        val yaziikinci= arrayOf("Discount ","Increase ","of ","Y ","to ")
        // for head
        altisimm.text=altisim[neresi]+" "+getString(R.string.app_name)
        if(neresi>0){
            ilktext.text="Input the values to calculate "+altisim[neresi]
            altbaslik.text=altisim[neresi]+" Formula"
            altbilgi.text=altbilgii[neresi-1]
            ilkv.text=yaziilk[neresi-1]
            ikiv.text=yaziikinci[neresi-1]
            edit1.hint=hintler[neresi-1][0]
            edit2.hint=hintler[neresi-1][1]
        }
    }

    fun reklamyukle(){
        if (!mInterstitialAd .isLoaded) {
            mInterstitialAd.loadAd(AdRequest.Builder().build());
        }
    }
    fun reklamdirektgoster(){
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }

    // Shows only when a loaded ad coincides with the counter sitting at reklamhedef. The counter
    // resets at the target whether or not an ad was shown.
    fun reklamgoster(){
        if (mInterstitialAd.isLoaded && reklamint==reklamhedef) {
            mInterstitialAd.show()
        }
        if(reklamint==reklamhedef){ reklamint=0}else{reklamint++}
    }
    fun changelistener_text(edit : EditText) {

        edit.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Recomputes from both fields after an edit to either one, so the result always
                // matches the current pair.
                textv.text=hesap()
            }

        } )
    }
    // Initialises the ads library, loads the banner and creates the interstitial with its unit id.
    // The interstitial is not loaded here; onCreate leaves that to reklamyukle.
    fun reklamci(){
        MobileAds.initialize(this) {}
        mAdView=findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"


    }

    // Each mode has three clickable views mapped to the same neresi value. Back returns to the
    // menu, shows any loaded interstitial at once and requests the next one.
    override fun onClick(v: View?) {
    when(v?.id){
        R.id.bir,R.id.birrr,R.id.birr  ->{
        neresi=1
        neresifun()
        }
        R.id.iki,R.id.ikii,R.id.ikiii ->{
            neresi=2
            neresifun()
        }
        R.id.uc,R.id.ucc,R.id.uccc->{
            neresi=3
            neresifun()
        }
        R.id.dort,R.id.dortt,R.id.dorttt->{
            neresi=4
            neresifun()
        }
        R.id.bes,R.id.bess,R.id.besss ->{
            neresi=5
            neresifun()
        }
        R.id.back ->{
            neresi=0
            neresifun()
            reklamdirektgoster()
            reklamyukle()
        }

    }
    }


    // Replaces the default back handling without calling the superclass, so a back press returns
    // to the menu instead of leaving the activity.
    override fun onBackPressed() {
        neresi=0
        neresifun()
    }



}

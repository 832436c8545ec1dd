/*
 * Reads the standard currency table through a repository singleton and lists it. It resolves an
 * ISO code to its display name, throwing IllegalArgumentException with a localized message when
 * the code is unsupported.
 */
package kd.ebg.egf.common.framework.service.currency;

import java.util.List;
import java.util.Optional;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.model.currency.IsoCurrency;
import kd.ebg.egf.common.repository.currency.IsoCurrencyRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsoCurrencyService {
    private static Logger logger = LoggerFactory.getLogger(IsoCurrencyService.class);
    private IsoCurrencyRepository isoCurrencyRepository = IsoCurrencyRepository.getInstance();

    private static IsoCurrencyService instance = new IsoCurrencyService();

    public static IsoCurrencyService getInstance() {
        return instance;
    }

    public List<IsoCurrency> selectAll(){
        return isoCurrencyRepository.findAll();
    }

    /**
     * The exception fires when findOne returns null or the record's name is null, because map
     * turns a null name into an empty Optional; the code is formatted into the message.
     */
    public String getCurrencyName(String isoCode){

        return Optional.ofNullable(isoCurrencyRepository.findOne(isoCode))
                .map(IsoCurrency::getCurrencyName)
                .orElseThrow(() -> new IllegalArgumentException(
                        String.format(ResManager.loadKDString("银企中间件不支持的标准币别%s", "IsoCurrencyService_1", "ebg-egf-common"), isoCode)));

    }

    /**
     * Validation only: the name is discarded, so the sole effect is the possible exception.
     */
    public void checkIsoCurrency(String isoCode){
        getCurrencyName(isoCode);
    }

    /**
     * Same chain as getCurrencyName, but the lookup goes through findOneDefaultNull.
     */
    public String checkCurrencyName(String isoCode){

        return Optional.ofNullable(isoCurrencyRepository.findOneDefaultNull(isoCode))
                .map(IsoCurrency::getCurrencyName)
                .orElseThrow(() -> new IllegalArgumentException(
                        String.format(ResManager.loadKDString("银企中间件不支持的标准币别%s", "IsoCurrencyService_1", "ebg-egf-common"), isoCode)));

    }

}

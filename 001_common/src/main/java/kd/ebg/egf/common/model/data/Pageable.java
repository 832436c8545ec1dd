package kd.ebg.egf.common.model.data;

/**
 * Abstract interface for pagination information.
 */
public interface Pageable {

	/**
	 * Returns the page to be returned.
	 *
	 * @return the page to be returned.
	 */
	int getPageNumber();

	/**
	 * Returns the number of items to be returned.
	 *
	 * @return the number of items of that page
	 */
	int getPageSize();

	/**
	 * Returns the sorting parameters.
	 *
	 * @return the sorting parameters
	 */
	Sort getSort();
}
